/*
 * Declares a broad screen contract: an XRefreshView setup, parameterless loads, fetches keyed by
 * user and by order, a showScanPopwin that takes a View, and a click callback. Every method is
 * void, so results reach the view through another channel.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.view.View;

import com.andview.refreshview.XRefreshView;

public interface IMainFragementPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void loadData();

    void getBacklogList(String userId);

    void getMenuList();

    void showScanPopwin(View view);

    void saveUserInfo(String userId);

    void onClick(View view);

    void hasNews();

    void communityList(String userId);

    void getCruiseAllTaskList(String startTime,String endTime,String key,String communityId);

    void getRoleTypePrivileges(String key, String type);

    void getRepairItemList(String orderId);

    void getWorkerHandingFormCount();
}

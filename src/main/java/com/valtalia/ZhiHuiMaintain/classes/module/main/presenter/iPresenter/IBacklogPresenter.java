/*
 * Declares six void operations: one receives an XRefreshView and the others take Strings or
 * nothing, so results come back through another channel.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IBacklogPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getBacklogList(String key,String type);

    void isExitData(String key);

    void getBacklogType();

    void communityList(String id);

    void getCruiseAllTaskList(String startTime,String endTime,String key,String communityId);


}

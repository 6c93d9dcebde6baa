/*
 * View contract for a paged repair list. getData takes the user id, page and size as strings, and
 * RepairBean lists come back through updateData or loadMoreData.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairBean;

import java.util.List;

public interface IMyRepairView {

    void getData(String currentUserId, String  currentPage, String pageSize);

    void onRequestStart(boolean isLoadMore);

    void onRequestEnd();

    void showErroeMsg(String message);

    void updateData(List<RepairBean> lists);

    void loadMoreData(List<RepairBean> lists);
}

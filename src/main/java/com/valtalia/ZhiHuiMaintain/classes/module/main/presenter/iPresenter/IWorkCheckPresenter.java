/*
 * Declares init by community id and int state, an order fetch by proCheckId, refresh binding,
 * getUnlinelist, task counts by type and task lists by status.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IWorkCheckPresenter {
    void init(String communityId, int state);
    void getOrder(String proCheckId);
    void initXrfreshView(XRefreshView xRefreshView);
    void getUnlinelist();
    void getTaskNum(String type);
    void getCruiseTaskList(String status);
}

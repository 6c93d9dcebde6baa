/*
 * Declares init with a community id and an int state, plus order fetches, task counts, task lists,
 * getUnlinelist and spot submission by id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface  IProblemFollowPrensenter {
    void init(String communityId, int state);
    void getOrder(String communityId);
    void initXrfreshView(XRefreshView xRefreshView);
    void getTaskNum(String communityId);
    void getCruiseTaskList(String taskId);
    void getUnlinelist();
    void submitSpot(String id);
}

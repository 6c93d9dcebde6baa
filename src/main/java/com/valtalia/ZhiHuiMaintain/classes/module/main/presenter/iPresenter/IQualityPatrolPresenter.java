/*
 * Declares init by community id and int state, refresh binding, task lists by status and
 * community, task counts by type, and a community name setter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IQualityPatrolPresenter {
    void init(String communityId, int state);
    void initXrfreshView(XRefreshView xRefreshView);
    void getCruiseTaskList(String status, String communityId);
    void getTaskNum(String type);
    void initCommunityName(String communityName);
}

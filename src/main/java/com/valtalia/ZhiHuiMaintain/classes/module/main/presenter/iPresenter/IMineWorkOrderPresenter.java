/*
 * Declares an XRefreshView setup, user-keyed fetches, a return call with a remark, and an
 * initializer taking a task type and an int page, all void.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMineWorkOrderPresenter {
    void initXrfreshView(XRefreshView refreshView);
    void getOrder(String userId);
    void returnWork(String orderId,String remark);
    void init(String taskType, int page);
    void getTaskNum(String taskType);
    void getCruiseTaskList(String userId);
    void getUnlinelist();
}

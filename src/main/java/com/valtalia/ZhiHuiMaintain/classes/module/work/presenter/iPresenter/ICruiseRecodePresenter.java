/*
 * Declares three list requests and an XRefreshView setup, all of them void.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseRecodePresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    /**
     * getCruiseRecodeList and getAuditRecodeList share one parameter shape, with createTime as a
     * String and taskStatus as an int, so a caller can switch between them without changing its
     * arguments.
     */
    void getCruiseRecodeList(String pageParamCommand, String TaskName, String departmentName, String
            createTime, int taskStatus);

    void getAuditRecodeList(String pageParamCommand, String TaskName, String departmentName, String
            createTime, int taskStatus);

    void getPatrolItemList(String patrolTaskId);
}

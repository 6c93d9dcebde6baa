/*
 * Callbacks a task-detail screen implements for request lifecycle and errors. It receives an
 * XjDetail, a work time as a double, status and button flags, and a start and end time as strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjDetail;

public interface IXjTaskDetailView {

    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    void fillData(XjDetail data);
    void fillUnderLineData(double workTime);

    void initStatus(boolean str);

    void initButton(boolean isXJ);

    void setEndData(String startTime,String endTime);

}

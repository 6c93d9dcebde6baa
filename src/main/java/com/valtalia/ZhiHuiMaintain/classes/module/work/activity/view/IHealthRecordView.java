/*
 * Declares error text, request start and end, and a back action with no arguments.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

public interface IHealthRecordView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
    void back();
}

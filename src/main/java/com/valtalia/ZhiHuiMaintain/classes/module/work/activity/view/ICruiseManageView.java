/*
 * Declares error text and request start and end; here onRequestStart takes no dialog flag.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

public interface ICruiseManageView {
    void showErrorMsg(String message);
    void onRequestStart();
    void onRequestEnd();

}

/*
 * Minimal callbacks: request start and end signals plus an error message.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface IAuditView {
    void onRequestStart(boolean b);

    void onRequestEnd();

    void showErrorMsg(String msg);
}

/*
 * View contract for a signature screen, with request hooks, error text and closing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface IPersonalSignatureView {
    void endActivity();

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String message);
}

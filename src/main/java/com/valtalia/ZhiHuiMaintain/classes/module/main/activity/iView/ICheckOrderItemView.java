/*
 * Callbacks for request signals, error messages and going back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface ICheckOrderItemView {
    void showErrorMsg(String msg);

    void onRequestStart(boolean b);

    void onRequestEnd();

    void back();
}

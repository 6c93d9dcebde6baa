/*
 * Callbacks for request signals, error messages and going back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface IDealComplainView {
    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String msg);

    void back();
}

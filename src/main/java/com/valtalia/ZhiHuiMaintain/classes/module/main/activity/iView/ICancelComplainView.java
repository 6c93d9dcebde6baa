/*
 * Callbacks for cancelling a complaint: request signals, errors and going back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface ICancelComplainView {
    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String msg);

    void back();
}

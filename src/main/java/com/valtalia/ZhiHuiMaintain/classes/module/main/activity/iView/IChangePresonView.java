/*
 * Callbacks for request signals, errors, going back and sending a refresh broadcast.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface IChangePresonView {
    void onRequestStart(boolean b);

    void onRequestEnd();

    void showErroeMsg(String msg);

    void back();

    void  sendRefreshBroadCastReceiver();
}

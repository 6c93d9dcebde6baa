/*
 * Callbacks for request signals, messages, and a window shown from a url and a message.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface ICheckInvoiceListView {
    void onRequestStart(boolean b);

    void onRequestEnd();

    void showMessage(String msg);

    void ShowCodeWindow(String url,String msg);
}

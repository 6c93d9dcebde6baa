/*
 * Declares an init hook, request start and end, and two separate text channels, one named for
 * errors and one for general messages.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

public interface ICheckMaterialOrderDetailView {
    void init();

    void showErroeMsg(String msg);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showMessage(String msg);
}

/*
 * Declares only error text and request start and end callbacks, with no data-filling method.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

public interface IClubApplyDetailView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
}

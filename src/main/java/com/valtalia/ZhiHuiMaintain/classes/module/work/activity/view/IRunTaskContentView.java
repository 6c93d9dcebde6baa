/*
 * Declares a message channel and request start and end; here onRequestEnd takes an Android
 * Context.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import android.content.Context;

public interface IRunTaskContentView {
    void showMessage(String msg);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd(Context context);
}

/*
 * Callbacks a presenter uses to show a message and to mark when a request starts and ends.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView;

import android.content.Context;

public interface IWorkCheckListFragementView {
    void showMessage(String msg);
    void onRequestStart(boolean isShow);
    void onRequestEnd(Context context);
}

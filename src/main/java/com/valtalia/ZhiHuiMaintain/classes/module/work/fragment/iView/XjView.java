/*
 * Callbacks for showing a message and marking when a request starts and ends.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView;

import android.content.Context;

public interface XjView {
    void showMessage(String msg);
    void onRequestStart(boolean isShow);
    void onRequestEnd(Context context);
}

/*
 * Minimal view contract: request start takes a dialog flag, request end takes a Context, and
 * messages arrive as strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;

/**
 * 我的服务单fragment
 *
 */
public interface IMyWorkFragementOrderView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd(Context context);

    void showMessage(String message);

}

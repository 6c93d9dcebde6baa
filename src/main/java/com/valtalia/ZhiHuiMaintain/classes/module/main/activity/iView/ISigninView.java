/*
 * Sign-in view contract in which request end takes a Context and initData receives a single string
 * named ts.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;

/**
 * 签到页面(总入口)
 */
public interface ISigninView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd(Context context);

    void showMessage(String message);

    void initData(String ts);
}

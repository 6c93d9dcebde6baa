/*
 * View contract for a payment list; request end takes a Context, and navigation picks its target
 * by a string key.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;

/**
 * @des 收费列表(我的收费逻辑处理)
 *
 */
public interface IPaymentCenterView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd(Context context);

    void finishActivity();
    void getToActivity(String keyName);

}

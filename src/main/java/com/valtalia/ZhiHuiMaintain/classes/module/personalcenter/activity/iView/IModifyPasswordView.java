/*
 * Declares the callbacks for a password-change screen. They cover showing error text, triggering
 * the change, navigating or going back, and hooks around the request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import android.os.Bundle;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;

public interface IModifyPasswordView {
    /**
     * UI显示错误信息
     *
     * @param msg
     */
    void showMessage(String msg);

    /**
     * 修改密码
     *
     */
    void toModifyPassword();

    void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle);

    void goBack();
    void onRequestStart();
    void onRequestEnd();
}

/*
 * Declares the callbacks for a set-password screen: hooks around the request, a message display,
 * and navigation to another BaseActivity.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import android.os.Bundle;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;

public interface ISetPasswordView {
    void onSetPasswordStart();
    void onSetPasswordEnd();
    void showMessage(String s);
    void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle);
}

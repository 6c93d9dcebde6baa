/*
 * Declares the callbacks for a registration step that sets a password. They cover button state and
 * its reset, request hooks, navigation, messages, and caching the account and password.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import android.os.Bundle;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;

public interface IRegisterSetpasswordView {
    void verButton(int set,boolean tag);
    void resetBtnState();
    void onRegisterStart();
    void onRegisterEnd();
    void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle);
    void showMessage(String s);
    void cacheLoginData(String acc, String pass);
}

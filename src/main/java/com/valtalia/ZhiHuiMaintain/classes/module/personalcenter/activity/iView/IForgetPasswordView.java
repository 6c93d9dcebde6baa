/*
 * Declares the callbacks a screen offers the code that drives it. They cover button and edit-field
 * state, navigation and going back, messages, start and end hooks around validation, and
 * cancelling a timer.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import android.os.Bundle;
import android.widget.EditText;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;

public interface IForgetPasswordView {
    void verButton(int set,boolean tag);
    void verEditText(EditText editText, boolean istag);
    void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle);
    void toBack();
    void shouMessage(String mess);
    void onValidateStart();
    void onValidateEnd();
    void cancelTimer();
}

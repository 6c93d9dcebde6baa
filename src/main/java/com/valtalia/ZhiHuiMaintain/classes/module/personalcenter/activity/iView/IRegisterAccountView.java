/*
 * Declares the callbacks for an account registration screen. They cover button and edit-field
 * state, a reset, hooks around the register request, navigation, messages and timer cancellation.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

import android.os.Bundle;
import android.widget.EditText;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;

public interface IRegisterAccountView {
    void verButton(int set,boolean tag);
    void verEditText(EditText editText, boolean istag);
    void resetBtnState();
    void onRegisterStart();
    void onRegisterEnd();
    void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle);
    void toBack();
    void shouMessage(String mess);
    void cancelTimer();
}

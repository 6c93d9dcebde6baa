/*
 * Drives a verification-code countdown on a CheckBox. startTime locks the box and the phone
 * EditText and starts the timer. onTick shows the whole seconds left, and onFinish restores the
 * label, unchecks the box and re-enables both views.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * @Description: 验证码倒计时实现类
 */

public class TimeCount extends CountDownTimer {

    private CheckBox verCheckBox;
    private EditText phoneEditText;
    private String text = "获取验证码";

    /**
     * Leaves both views null, so startTime, onTick and onFinish cannot be used with an instance
     * built this way.
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimeCount(long millisInFuture, long countDownInterval, CheckBox vercheck, EditText phoneEditText) {
        super(millisInFuture, countDownInterval);
        verCheckBox = vercheck;
        this.phoneEditText = phoneEditText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,980 ms left shows 59s.
        verCheckBox.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        verCheckBox.setText(text);
        verCheckBox.setChecked(false);
        verCheckBox.setClickable(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.setFocusable(true);
        verCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    public void startTime() {
        verCheckBox.setClickable(false);
        verCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        phoneEditText.setFocusableInTouchMode(false);
        phoneEditText.setFocusable(false);
        start();
    }

}

/*
 * Enables a checkbox only while a phone-number field holds exactly 11 characters that pass
 * StringUtil.checkMobileNumber, and otherwise disables it; when 11 characters fail that check it
 * also shows a format toast.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;

public class PhoneNoWatcher implements TextWatcher {
    private CheckBox checkBox;
    private EditText phoneNo;
    private Context context;

    public PhoneNoWatcher(EditText phoneNo, CheckBox checkBox, Context context) {
        this.checkBox = checkBox;
        this.phoneNo = phoneNo;
        this.context=context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (checkBox != null) {
            // Reads the field itself, trimmed, rather than the Editable passed in, so leading or
            // trailing spaces never count toward the length.
            String s1 = phoneNo.getText().toString().trim();
            if (StringUtil.isEmpty(s1)) {
                checkBox.setEnabled(false);
                return;
            }
            // Any length other than 11 disables the checkbox silently; for example, 10 digits
            // while typing gives no toast, while 11 invalid digits do.
            if (s1.length() == 11) {
                if (StringUtil.checkMobileNumber(s1)) {
                    checkBox.setEnabled(true);
                    return;
                }
                checkBox.setEnabled(false);
                ToastUtil.show(context,"手机号码格式不正确");
                return;
            }
            checkBox.setEnabled(false);
        }
    }
}

/*
 * Registration presenter: requests a code for a phone, validates phone plus code, toggles a code
 * field and returns a code string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

import android.widget.EditText;

public interface IRegisterAccountPresenter {

    void  validatePhoneNo(String phone,String ver);     //验证手机号码

    void obtainVer(String phone);                     //去获取验证码
    void verEditText(EditText text,boolean et);
     String obVer();

}

/*
 * Password recovery presenter: requests a verification code for a phone, then checks phone and
 * code together.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

public interface IForgetPasswordPresenter {

     void obtainVer(String phoneNo);

     void validatePhoneNo(String phoneNo, String verCode);
}

/*
 * Registration takes phone number, password and verification code in one call.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

public interface IRegisterSetpasswordPresenter {

     void register(String phoneNo, String password, String verCode);
}

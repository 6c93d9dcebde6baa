/*
 * Sets a forgotten password from one value, or changes it given old, new and confirmation.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

public interface ISetPasswordPresenter {

     void forgetPassword(String password);

     void modifyPassword(String oldPassword,String newPassword, String confirmPassword);
}

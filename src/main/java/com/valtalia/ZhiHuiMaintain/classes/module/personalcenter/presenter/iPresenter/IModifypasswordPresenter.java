/*
 * IPresenter extension whose only addition takes the new password to change it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;

public interface IModifypasswordPresenter extends IPresenter {
    void modifyPasswordOtp( String password);
}

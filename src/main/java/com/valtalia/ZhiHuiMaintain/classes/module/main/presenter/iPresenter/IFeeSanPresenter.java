/*
 * Declares one void operation taking a remark, a type and a payTypeCode.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IFeeSanPresenter {
    void sendYzFeeForm(String remark, String type, String payTypeCode);
}

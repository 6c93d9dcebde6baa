/*
 * Declares createCode, whose fee object list arrives as one string rather than a List.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

/**
 * 缴费中心页面presenter
 */

public interface IPaymentCenterPresenter {
    void createCode(String houseFeeObjList, String communityId, String isNoCheck);
}

/*
 * Declares one void method with no parameters.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IManageListPresenter {

    void getManageList();
}

/*
 * Declares a single parameterless loadData operation for this presenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

/**
 * 缴物业费筛选popwin页面presenter
 */

public interface IPayForPropertyFilterPopwinPresenter {
    void loadData();
}

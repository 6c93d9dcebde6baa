/*
 * Presenter interface with no methods, so implementers take on no obligations.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

public interface IAboutPresenter {
}

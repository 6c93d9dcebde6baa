package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

/**
 * 我的工单界面presenter
 */

public interface IMyWordOrderPresenter {
}

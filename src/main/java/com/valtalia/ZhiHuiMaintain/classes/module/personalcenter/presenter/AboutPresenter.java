/*
 * Presenter that adds nothing to BasePresenterCompl beyond two callbacks. Both the error-message
 * and empty-view bodies are empty, so those events are ignored here.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IAboutPresenter;

/**
 * 功能：about项Presenter实现类
 */

public class AboutPresenter extends BasePresenterCompl implements IAboutPresenter {
    @Override
    public void showErrorMsg(int requestId, ErrorBean value) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }
}

/*
 * Declares a single hook that binds an XRefreshView to this presenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/**
 * 工单签到页面presenter
 */

public interface IOrderSignInPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
}

/*
 * Extends IBasePresenter with a refresh setup that takes no view argument and a View click
 * callback, so implementers must also satisfy IBasePresenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.view.View;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IBasePresenter;

public interface IChatManageDetailPresenter extends IBasePresenter {
    void initXrfreshView();

    void onClick(View v);
}

/*
 * Settings presenter on IPresenter: routes clicks, checks for an update and starts a download.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

import android.view.View;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;

public interface ISettingPresenter extends IPresenter {

    void onClick(View v);

    /**
     * 检查更新
     */
    void checkUpdate();

    void downLoad();

}

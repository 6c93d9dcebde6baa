package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

import android.view.View;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;

/**
 * des:用户协议接口
 */

public interface IUserProtocolPresenter extends IPresenter {
    //<editor-fold desc="点击事件">
    void onLick(View v);
    //</editor-fold>

    void getUserProtocol(String s);
}

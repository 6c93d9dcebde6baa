package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.VisitorApplyBean;

/**
 * View contract for a visitor application waiting to be authorised.
 */
public interface IVisitorApplyView {

    void showMessage(String msg);

    void onRequestStart(boolean isShow);

    /**
     * Ends what onRequestStart began.
     */
    void onRequestEnd(Context context);

    /**
     * Called when the authorisation succeeded.
     */
    void suc();

    /**
     * Shows the loaded application.
     */
    void initInfo(VisitorApplyBean bean);
}

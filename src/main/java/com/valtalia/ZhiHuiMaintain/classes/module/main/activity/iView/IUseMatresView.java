package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;

/**
 * View contract for the materials used on a work order and its fees.
 */
public interface IUseMatresView {

    void showMessage(String msg);

    void onRequestStart(boolean isShow);

    void onRequestEnd(Context context);

    /**
     * Shows the total material fee.
     */
    void updateTotalFee(String totalFee);

    /**
     * Shows the call-out charge.
     */
    void updateCallOutCharge(String totalFee);

    /**
     * Tells the other screens to reload after the materials were saved.
     */
    void sendRefreshBroadCastReceiver();
}

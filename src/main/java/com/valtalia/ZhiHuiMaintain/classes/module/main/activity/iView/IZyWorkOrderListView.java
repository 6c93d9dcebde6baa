package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;

/**
 * View contract for the work orders waiting for reinforcement (待增援工单).
 */
public interface IZyWorkOrderListView {

    void showMessage(String mess);

    void onRequestStart(boolean cancelable);

    void onRequestEnd(Context context);
}

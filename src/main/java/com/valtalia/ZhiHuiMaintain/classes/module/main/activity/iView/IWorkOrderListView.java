package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;

/**
 * View contract for the work order list.
 */
public interface IWorkOrderListView {

    void showMessage(String msg);

    void onRequestStart(boolean isShow);

    void onRequestEnd(Context context);

    /**
     * Shows the empty state.
     */
    void noData();
}

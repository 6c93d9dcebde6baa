/*
 * View contract for a Wl list. getWlList takes a status with current and total page ints, and
 * totalFee receives a fee as a double.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;

public interface IMyWlView {
    void getWlList(String status, int currentPage, int totalPage);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd(Context context);

    void finishActivity();

    void saveCurrentWorkIdInfo();

    void showMessage(String message);

    void totalFee(double wlsFee);
}

/*
 * Joins the message and request start and end callbacks with delivery of a DeviceXjDetail, so one
 * view can show progress and also the loaded detail.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView;

import android.content.Context;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceXjDetail;

public interface XjFragementView {
    void showMessage(String msg);
    void onRequestStart(boolean isShow);
    void onRequestEnd(Context context);
    void fillData(DeviceXjDetail xjDetail);
}

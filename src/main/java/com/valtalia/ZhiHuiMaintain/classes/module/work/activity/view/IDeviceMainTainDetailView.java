/*
 * Declares callbacks for a maintenance detail screen. It is filled from a
 * DeviceMainTainDetailBean, takes request progress and errors, and receives two independent
 * boolean switches through initButton and initStatus.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMainTainDetailBean;

public interface IDeviceMainTainDetailView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void fillData(DeviceMainTainDetailBean bean);
    void initButton(boolean flag);
    void initStatus(boolean flag);
}

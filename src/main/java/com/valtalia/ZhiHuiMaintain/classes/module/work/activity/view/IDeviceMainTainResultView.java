/*
 * Declares callbacks through which a maintenance result screen receives request progress, error
 * text and a DeviceMaintainResultBean to display.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMaintainResultBean;

public interface IDeviceMainTainResultView {

    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void fillData(DeviceMaintainResultBean bean);
}

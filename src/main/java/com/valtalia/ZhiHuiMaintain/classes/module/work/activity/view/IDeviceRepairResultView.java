/*
 * Declares callbacks through which a repair result screen receives request progress, error text
 * and a DeviceRepairResultBean to display.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceRepairResultBean;

public interface IDeviceRepairResultView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void fillData(DeviceRepairResultBean bean);
}

/*
 * Declares callbacks for a maintenance check detail screen filled from a
 * DeviceMainTainTaskDetailBean, the same bean type used by IDeviceMainTainTaskDetailView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMainTainTaskDetailBean;

public interface IDeviceMaintainCheckDetailView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
    void fillData(DeviceMainTainTaskDetailBean bean);
    void getXjDetail();
}

/*
 * Declares the same shape as IDeviceMainTainTaskDetailView but is filled from a
 * DeviceRepairDetailBean, including a boolean getSignState query the implementer must answer.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceRepairDetailBean;

public interface IDeviceRepairDetailView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void fillData(DeviceRepairDetailBean bean);
    void getXjDetail();
    void initClick(boolean flag);
    boolean getSignState();

}

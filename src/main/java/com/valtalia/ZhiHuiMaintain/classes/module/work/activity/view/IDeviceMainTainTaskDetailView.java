/*
 * Declares callbacks for a maintenance task detail screen, filled from a
 * DeviceMainTainTaskDetailBean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMainTainTaskDetailBean;

public interface IDeviceMainTainTaskDetailView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void fillData(DeviceMainTainTaskDetailBean bean);
    void getXjDetail();
    void initClick(boolean flag);
    /**
     * This is a query rather than a notification: the implementer reports a boolean sign state
     * back to its caller.
     */
    boolean getSignState();
}

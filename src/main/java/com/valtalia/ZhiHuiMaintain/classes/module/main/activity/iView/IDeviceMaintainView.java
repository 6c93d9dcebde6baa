/*
 * Callbacks for device maintenance entries: request signals, errors, and showEmptyView, which
 * receives the DeviceMaintainBenn list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.DeviceMaintainBenn;

import java.util.List;

public interface IDeviceMaintainView {
    void  onRequestStart(boolean v);
    void  onRequestEnd();
    void  showErrorMsg(String msg);

    void showEmptyView(List<DeviceMaintainBenn> data);
}

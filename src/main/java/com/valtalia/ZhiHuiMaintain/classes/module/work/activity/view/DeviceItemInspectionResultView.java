/*
 * Declares the callbacks that one inspection-result screen implements: it hears when requests
 * start and end, shows error text, receives data to display and is asked to submit under a mode
 * string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.EquipmentRecordDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjDeviceInspectionBean;

/**
 * 维修巡检结果上传
 */
public interface DeviceItemInspectionResultView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String msg);

    void fillData(XjDeviceInspectionBean bean);

    void submit(String mode);

    /**
     * This is a second fill path with a different bean type from fillData, and nothing in the
     * contract says which one a caller picks.
     */
    void fillUnderLineData(EquipmentRecordDetailBean bean);
}

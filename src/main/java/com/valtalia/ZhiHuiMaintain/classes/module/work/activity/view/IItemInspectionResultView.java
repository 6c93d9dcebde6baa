/*
 * Declares callbacks for an item inspection result screen, filled from an XjinspectionItemRecord
 * and asked to submit under a mode string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjinspectionItemRecord;

/**
 * 设备巡检结果上传
 */
public interface IItemInspectionResultView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String msg);

    void fillData(XjinspectionItemRecord bean);

    /**
     * The mode is a free string, so callers and implementers must agree on its values outside this
     * contract.
     */
    void submit(String mode);
}

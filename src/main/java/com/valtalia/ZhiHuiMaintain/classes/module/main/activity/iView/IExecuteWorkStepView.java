/*
 * Callbacks for a work step: request signals, an ItemStepBean to show, and closing the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ItemStepBean;

public interface IExecuteWorkStepView {
    void onRequestStart(boolean b);

    void setStepData(ItemStepBean data);

    void onRequestEnd();

    void endActivity();
}

/*
 * Declares callbacks for a task-code screen that receives a CruiseCodeBean and a list of TaskStep,
 * and hears about request progress and errors.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseCodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskStep;

import java.util.List;

public interface ICruiseTaskCodeView {
    /**
     * This is the only member that returns a value, so an implementer must answer it from its own
     * state whenever it is asked.
     */
    boolean getReceive();
    void initButton();
    void showErrorMsg(String message);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void initData(CruiseCodeBean codeBean);
    void initTaskStep(List<TaskStep> steps);
}

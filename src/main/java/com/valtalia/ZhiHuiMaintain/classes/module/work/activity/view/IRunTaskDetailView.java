/*
 * Declares callbacks through which a run task detail screen receives request progress, error text
 * and a RunformDetailBean to display.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RunformDetailBean;

public interface IRunTaskDetailView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
    void fillData(RunformDetailBean runformDetailBean);
}

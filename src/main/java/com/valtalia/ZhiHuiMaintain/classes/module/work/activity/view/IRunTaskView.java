/*
 * Declares request progress and error callbacks, with the empty state given as a single boolean
 * rather than a list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

public interface IRunTaskView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void isShowEmptyView(boolean flag);
}

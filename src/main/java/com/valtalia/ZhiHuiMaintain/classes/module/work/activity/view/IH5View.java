/*
 * Declares request start and end callbacks plus cancelFilePathCallback, which takes and returns
 * nothing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

public interface IH5View{
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void cancelFilePathCallback();
}

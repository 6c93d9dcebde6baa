/*
 * Callbacks a screen implements for request start, request end and an error message.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

public interface IStandardDetailView {

    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
}

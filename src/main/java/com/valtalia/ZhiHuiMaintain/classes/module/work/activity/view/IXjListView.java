/*
 * Callbacks a screen implements for request start, request end and a message to show.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view;

public interface IXjListView {

    void onRequestStart(boolean loadMode);

    void onRequestEnd();

    void showMessage(String msg);

}

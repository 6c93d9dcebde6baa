/*
 * Callbacks for request start and end signals and messages.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface IFeeSanView {

    void onRequestStart(boolean b);

    void onRequestEnd();

    void showMessage(String msg);
}

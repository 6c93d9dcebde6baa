/*
 * View contract for checking an order. The image arrives as a path string, and upload messages are
 * kept apart from plain messages.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

/**
 * 验单
 *
 */
public interface IOrderCheckView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void initImage(String path);
    void showMessage(String message);

    void initButton();

    void showUpLoadMessage(String message);

    void back();
}

package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

/**
 * View contract for the pass QR code screen.
 */
public interface IqrcodeView {

    /**
     * Draws the QR code for codeUrl; time is its validity in seconds.
     */
    void createQR(String codeUrl, int time);

    void showMessage(String msg);

    /**
     * Paired with onRequestEnd around a request.
     */
    void onRequestStart(boolean start);

    void onRequestEnd();
}

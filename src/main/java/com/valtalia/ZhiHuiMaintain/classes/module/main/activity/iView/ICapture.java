/*
 * Capture callbacks: hand over a photo's file path, or go back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface ICapture {

    void recognizePhoto(String filePath);

    void goBack();
}

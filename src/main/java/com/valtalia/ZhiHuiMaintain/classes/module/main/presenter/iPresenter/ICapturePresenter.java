/*
 * Declares a key handler that returns a boolean, a View click callback, and an operation keyed by
 * a photo path.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.view.KeyEvent;
import android.view.View;

public interface ICapturePresenter {
    boolean isKeyDown(int keyCode, KeyEvent event);

    void onClick(View view);

    void recognizePhoto(String path);
}

package com.valtalia.ZhiHuiMaintain.classes.module.main.view.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CaptureActivity;

import java.util.Vector;

/**
 * Main-thread handler of CaptureActivity's scan: starting it draws the viewfinder, and
 * quitSynchronously drops whatever is still pending. With no camera frames nothing is decoded
 * here; pictures chosen from the album are decoded by CapturePresenter.
 */
public final class CaptureActivityHandler extends Handler {

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so its messages run on the UI thread whichever thread builds
        // it.
        super(Looper.getMainLooper());
        // Constructing the handler triggers the first viewfinder draw.
        activity.drawViewfinder();
    }

    public void quitSynchronously() {
        // A null token removes every pending callback and message of this handler.
        removeCallbacksAndMessages(null);
    }
}

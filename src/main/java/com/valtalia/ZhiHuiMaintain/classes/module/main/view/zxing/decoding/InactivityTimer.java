package com.valtalia.ZhiHuiMaintain.classes.module.main.view.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a scan, so it does not keep the screen and camera
 * busy. Each onActivity starts the five minutes again.
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        // Removing first keeps at most one pending finish, so repeated calls only push the
        // deadline back.
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // Call this when the activity goes away. Until then the pending runnable keeps a reference
        // to it and can still finish it.
        handler.removeCallbacks(finish);
    }
}

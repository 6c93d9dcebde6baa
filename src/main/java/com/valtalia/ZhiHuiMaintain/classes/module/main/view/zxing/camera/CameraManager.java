package com.valtalia.ZhiHuiMaintain.classes.module.main.view.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera for CaptureActivity: one shared instance, made by init. The camera is a
 * device, so opening only checks that there is a preview surface, and no camera hardware is
 * started or released.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private CameraManager() {
    }

    /**
     * Makes the shared instance; later calls keep the first one.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    /**
     * The instance made by init, or null before it.
     */
    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Throws IOException when there is no surface to show the preview on.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // This check is all openDriver does, so a non-null holder always succeeds.
        if (holder == null) {
            throw new IOException("no preview surface");
        }
    }

    /**
     * Nothing was opened, so there is nothing to release. Calls in any order or number have no
     * effect.
     */
    public void closeDriver() {
    }
}

package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;

import java.io.File;

/**
 * Folder for generated images such as the payment QR code.
 */
public class Untility {

    /**
     * Same folder as Utility.rootPath, created if missing; ends with a separator.
     */
    public static String getRootPath(Context context) {
        // The folder and any missing parents are made on first use, so callers can write into it
        // directly.
        String path = Utility.rootPath(context);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}

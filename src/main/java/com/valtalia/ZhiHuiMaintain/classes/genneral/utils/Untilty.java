package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;

/**
 * Folder for generated QR code images, used by the QR pay screen.
 */
public class Untilty {

    /**
     * Same folder as Untility.getRootPath; ends with a separator.
     */
    public static String getRootPath(Context context) {
        // Returns exactly what Untility returns, including creating the folder.
        return Untility.getRootPath(context);
    }
}

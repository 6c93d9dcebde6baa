package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Root folder for the app's own files (compressed photos, video cache).
 */
public class Utility {

    /**
     * DCIM/FanHai/ on external storage (the folder 清除缓存 empties), or the app's files folder
     * when no external storage is mounted. Always ends with a separator; the folder is not
     * created here.
     */
    public static String rootPath(Context context) {
        File root;
        // With external storage the folder is shared with the device gallery and survives an
        // uninstall. Otherwise files go to internal storage, which is removed with the app.
        if (DeviceUtil.isSdcardEnable()) {
            root = new File(Environment.getExternalStorageDirectory(), "DCIM/FanHai");
        } else {
            root = context.getFilesDir();
        }
        // The trailing separator lets callers append a file name directly.
        return root.getAbsolutePath() + File.separator;
    }
}

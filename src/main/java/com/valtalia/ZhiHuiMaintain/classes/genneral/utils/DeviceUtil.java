package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.os.Environment;

/**
 * 设备信息工具类.
 */
public class DeviceUtil {

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean isSdcardEnable() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

// Stand-in for small-video-record2 (a video camera library): DeviceUtils.
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

public class DeviceUtils {

    /** Whether the device is made by ZTE. */
    public static boolean isZte() {
        return "zte".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

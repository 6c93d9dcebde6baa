/*
 * Returns false when the Android release string starts with 6 or 7 and true for any other release,
 * matching by prefix only.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;
import android.os.Build;

public class SystemVersionUtils {

    public static boolean checkSystemVersion(Context context) {
        boolean toastFlag;
        String systemVersion = Build.VERSION.RELEASE;
        if (!StringUtil.isEmpty(systemVersion) && (systemVersion.startsWith("6") || systemVersion.startsWith("7"))) {
            toastFlag = false;
        } else {
            toastFlag = true;
        }
        return toastFlag;
    }
}

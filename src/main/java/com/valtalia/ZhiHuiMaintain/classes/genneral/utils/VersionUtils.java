package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本工具类.
 */
public class VersionUtils {

    /**
     * The installed versionName, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // An app built without a versionName gives "" rather than null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers: 1 when version1 is newer, -1 when older,
     * 0 when equal ("1.2" equals "1.2.0"). A part that is not a number throws
     * NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        // Null and "" count as "0". Split drops trailing empty parts, so "1.2." reads as "1.2".
        String[] a = (version1 == null ? "" : version1.trim()).split("\\.");
        String[] b = (version2 == null ? "" : version2.trim()).split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            // Parts are compared as numbers, not text: "1.10" is newer than "1.9". A missing or
            // empty part, as in "1..2", counts as 0. A part beyond int range throws.
            int x = i < a.length && a[i].length() > 0 ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].length() > 0 ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                // The first differing part decides; "2.0" against "1.99.9" gives 1.
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}

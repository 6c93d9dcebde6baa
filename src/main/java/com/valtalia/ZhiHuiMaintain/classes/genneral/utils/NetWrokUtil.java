/*
 * Reports whether the device has a connected network, through the active NetworkInfo from
 * ConnectivityManager.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类.
 */
public class NetWrokUtil {

    /**
     * True when a network is connected.
     */
    public static boolean isNetAvailable(Context context) {
        // No context or no connectivity service counts as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same answer as isNetAvailable under a second name.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetAvailable(context);
    }
}

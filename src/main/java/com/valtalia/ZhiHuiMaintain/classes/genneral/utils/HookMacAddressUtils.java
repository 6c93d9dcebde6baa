package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;
import android.util.Log;

/**
 * Called before any SDK starts so that no SDK reads the device MAC address before the user has
 * agreed to the privacy terms. Hooking a system call cannot be done here, so this only records
 * the call; nothing in the app reads the MAC address.
 */
public class HookMacAddressUtils {

    public static void hookMacAddress(String tag, Context context) {
        // Writes only an info log under the caller's tag; context is not used.
        Log.i(tag, "hookMacAddress: MAC address not read");
    }
}

package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * 拨打电话: calls the number when CALL_PHONE is granted, otherwise opens the dialer with it.
 */
public class CallPhoneManage {

    private static CallPhoneManage instance;

    private CallPhoneManage() {
    }

    /**
     * Created on first use; synchronized so that all threads get the same instance.
     */
    public static synchronized CallPhoneManage getInstance() {
        if (instance == null) {
            instance = new CallPhoneManage();
        }
        return instance;
    }

    public void requestSinglePression(Activity activity, String phone) {
        if (activity == null || StringUtil.isEmpty(phone)) {
            return;
        }
        // Spaces around the number are dropped before the tel: URI is built.
        Uri uri = Uri.parse("tel:" + phone.trim());
        // Below API 23, CALL_PHONE is granted at install, so no runtime check is made.
        boolean granted = Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // The dialer needs no permission; the user presses call there.
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri);
        activity.startActivity(intent);
    }
}

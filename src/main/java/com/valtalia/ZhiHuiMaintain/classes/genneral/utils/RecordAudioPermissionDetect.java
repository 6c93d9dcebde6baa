package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Checks whether the app may record audio and tells the listener; also offers the settings
 * dialog when the permission is missing.
 */
public class RecordAudioPermissionDetect {

    public interface OnPermitRecordListener {
        void isPermit(boolean permit);
    }

    private final Activity activity;
    private final OnPermitRecordListener listener;
    /**
     * Bound to the main looper, so the listener always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The permission is read when this runs, not when the check starts, so a grant made in between
     * counts.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.isPermit(!lacksPermission(new String[]{Manifest.permission.RECORD_AUDIO}));
            }
        }
    };

    public RecordAudioPermissionDetect(Activity activity, OnPermitRecordListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The answer reaches the listener on the main thread, unless stopCheck comes first.
     */
    public void startCheckRecordPermission() {
        // Removing first means repeated starts give one answer, not one per call.
        handler.removeCallbacks(check);
        handler.post(check);
    }

    public void stopCheck() {
        handler.removeCallbacks(check);
    }

    public int getTargetVersion() {
        return activity.getApplicationInfo().targetSdkVersion;
    }

    /**
     * True when any of the permissions is not granted.
     */
    public boolean lacksPermission(String[] permissions) {
        // Below API 23 permissions are granted at install, so none is reported missing.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Explains the missing permission (message from messageRes) and offers the app's settings.
     */
    public void showMissingPermissionDialog(final Activity context, int messageRes) {
        // The context must be an Activity that is not finishing, or the dialog cannot be shown.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(messageRes)
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens this app's own details page in system settings, where the user can
                        // grant the permission.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}

package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Records a video with the system camera (used below API 23 instead of the in-app recorder).
 */
public class VideoHandlerUtils {

    /**
     * Request code of the camera intent.
     */
    public static final int REQUEST_RECORD_VIDEO = 1003;

    private static VideoHandlerUtils instance;

    private VideoHandlerUtils() {
    }

    /**
     * Synchronized so two threads cannot create separate instances.
     */
    public static synchronized VideoHandlerUtils getInstance() {
        if (instance == null) {
            instance = new VideoHandlerUtils();
        }
        return instance;
    }

    /**
     * quality: 0 low, 1 high; durationLimit in seconds.
     */
    public void recordVideo(Activity activity, int quality, int durationLimit) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, quality);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit);
        // Without a camera app nothing starts and onActivityResult never sees
        // REQUEST_RECORD_VIDEO.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_RECORD_VIDEO);
        }
    }
}

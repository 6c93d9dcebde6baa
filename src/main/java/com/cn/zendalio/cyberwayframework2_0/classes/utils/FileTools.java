package com.cn.zendalio.cyberwayframework2_0.classes.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's file cache on external storage; a cached file keeps the name its URL ends with.
 */
public class FileTools {

    public static File getCacheDir() {
        return new File(Environment.getExternalStorageDirectory(), "cyberway/cache");
    }

    public static File getCacheFile(String url) {
        // Everything after the last '/' is the name, so "a/b.png" gives "b.png". Text without '/'
        // is used whole.
        return new File(getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
    }
}

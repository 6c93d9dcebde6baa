/*
 * Downloads an image URL to a local file and empties a folder tree. urlToFile connects, checks the
 * status, then streams the body to disk; delAllFile walks the folder depth first.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import com.valtalia.ZhiHuiMaintain.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具类.
 */
public class FileUtils {

    /**
     * Downloads url into the picture folder as name + ".jpg" and returns the file's path, or
     * null when the server does not answer 200. Call it off the main thread.
     */
    public static String urlToFile(String url, String name) throws IOException {
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Each wait, for connecting and for reading, gives up after 15 seconds with an exception
        // thrown to the caller.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        InputStream in = null;
        OutputStream out = null;
        try {
            // Reading the code sends the request; a non-200 answer leaves no file behind.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            File dir = new File(Constants.IMG_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // FileOutputStream truncates, so an earlier download with the same name is
            // overwritten.
            File file = new File(dir, name + ".jpg");
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            return file.getAbsolutePath();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            conn.disconnect();
        }
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void delAllFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles gives null on an I/O error.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children are emptied first because File.delete fails on a folder that still has
                // content.
                delAllFile(f);
            }
            f.delete();
        }
    }
}

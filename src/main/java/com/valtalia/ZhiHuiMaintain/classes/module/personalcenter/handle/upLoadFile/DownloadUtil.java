/*
 * Downloads over HTTP with one lazily created OkHttpClient shared by all calls. download enqueues
 * an asynchronous GET and streams the response body into a file named after the URL's last path
 * segment. The listener gets onDownloading percentages while bytes arrive, then onDownloadSuccess
 * or onDownloadFailed.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.upLoadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file over HTTP into a folder. The listener is called on the download thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * The first call creates the instance and later calls return it, so every download goes
     * through the same client.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Saves url into saveDir under the last part of its path, e.g. ".../app/v2.apk" becomes
     * saveDir + "/v2.apk"; an older file of that name is replaced.
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status or a missing body counts as failure; the response is closed
                // before the listener is told.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    // The result of mkdirs is not checked; if the folder can't be made, opening
                    // the file below throws and the download is reported as failed.
                    dir.mkdirs();
                }
                File file = new File(dir, getNameFromUrl(url));
                byte[] buf = new byte[2048];
                // contentLength is -1 when the server sends no length; then no progress is
                // reported, only the final result.
                long total = response.body().contentLength();
                long sum = 0;
                int len;
                // The file is closed before onDownloadSuccess, as callers read it there.
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // For example, 250,000 of 1,000,000 bytes gives 25. sum * 100 is
                            // computed as a long, so large files do not overflow before the cast.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // On a read or write error the listener hears failure, and the file keeps
                    // whatever bytes were written before the error.
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess(file);
            }
        });
    }

    private String getNameFromUrl(String url) {
        String path = url;
        // The query string is dropped first, so ".../v2.apk?t=1" still saves as "v2.apk".
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * Percent done, 0 to 100.
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}

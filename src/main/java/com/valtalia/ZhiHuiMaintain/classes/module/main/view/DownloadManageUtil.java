/*
 * Wraps the Android DownloadManager to fetch one file into a fixed public external directory and
 * report its progress to a Handler. URL, file name and context are static fields, so every
 * instance shares them: the constructor writes them, and downloadFile reads them back.
 * downloadFile checks the active queue for the same URI and deletes any old file with that name
 * before calling download(). download() registers a ContentObserver on the downloads provider and
 * enqueues the request, keeping the returned ID. Each change notification re-queries that ID and
 * sends Handler messages: what 1 for pending, 3 for running progress, 2 for success and 4 for
 * failure.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.widget.Toast;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DeviceUtil;
import com.valtalia.ZhiHuiMaintain.config.Constant;
import com.valtalia.ZhiHuiMaintain.config.Constants;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadManageUtil implements Serializable {

    /**
     * 下载的地址
     */
    private static String url;
    /**
     * 下载的文件名
     */
    private static String fileName;

    /**
     * Static so that checkInDownloadQueue and the Toast in downloadFile can use it; a constructor
     * must run before those static paths are used.
     */
    private static Context context;
    /**
     * Root of this app's own rows in the downloads provider; registering it with descendants
     * enabled makes any row change under it call the observer.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private DownloadManager downloadManager;
    /**
     * ID returned by enqueue. queryDownloadStatus filters on it, so it stays 0 until download()
     * has run.
     */
    private long references;
    /**
     * When true, download() hides the system notification; otherwise the notification shows while
     * running and after completion.
     */
    private boolean disableNotification = false;
    private DownloadChangeObserver downloadObserver = null;
    private File oldFile = null;
    /**
     * Read by download() when it builds the observer, so it must be set before download() is
     * called.
     */
    private Handler handler;

    /**
     * @param context
     * @param fileName 文件名称
     * @param url      文件链接
     */
    public DownloadManageUtil(Context context, String fileName, String url) {
        // These writes go to static fields, so a second instance replaces the URL and name seen by
        // the first one too.
        DownloadManageUtil.context = context;
        DownloadManageUtil.fileName = fileName;
        DownloadManageUtil.url = url;
    }

    /**
     * @category 启动下载
     */
    public void download() {
        // If there is no room, nothing is registered or enqueued and no Handler message is ever
        // sent.
        if (!checkSdAvaliable())
            return;
        // Passing the handler to ContentObserver makes onChange run on that handler's thread.
        downloadObserver = new DownloadChangeObserver(getHandler());
        // The second argument is true, so changes to each individual download row under
        // CONTENT_URI are delivered.
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(getUrl());

        DownloadManager.Request request = new DownloadManager.Request(uri);
        if (isDisableNotification()) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        } else {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        // Creates Constants.DOWNLOAD_PATH; the request destination on the next step is set on its
        // own with a fixed relative directory.
        File file = new File(Constants.DOWNLOAD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Places the file under that relative directory of the public external storage root, which
        // is the same folder downloadFile checks and deletes from.
        request.setDestinationInExternalPublicDir("/FanHai/download", getFileName());

        // 获取此次下载的ID
        setReferences(downloadManager.enqueue(request));
    }

    /**
     * Unless a pending, paused or running download already has the same URI, deletes any existing
     * file with the same name and then enqueues. The handler is set before download() so the
     * observer receives it.
     */
    public static void downloadFile(DownloadManageUtil downloadManageUtil, Handler handler) {
        downloadManageUtil.setFileName(fileName);
        downloadManageUtil.setUrl(url);
        downloadManageUtil.setHandler(handler);

        // Compares the URL string exactly against the URI column of pending, paused and running
        // downloads.
        boolean downloadState = checkInDownloadQueue(url);

        // Resolves to the same location that download() gives the request as its destination.
        File file = new File(Environment.getExternalStoragePublicDirectory("FanHai/download"), fileName);
        if (file.exists()) {
            // 文件存在就删除文件
            if (!downloadState) file.delete();
        } else {
            // 覆盖旧文件标志位
            downloadManageUtil.setOldFile(null);
        }

        if (!downloadState) {
            downloadManageUtil.download();
        } else {
            // Uses the static context, so it shows against whichever context the last constructor
            // or setContext stored.
            Toast.makeText(context, "文件正在下载，无需重复下载!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true at once when DeviceUtil reports an SD card. Otherwise it needs more than 5 MiB
     * (5,242,880 bytes) free on the internal data partition. For example, 1000 free blocks of 4096
     * bytes is 4,096,000 bytes, which gives false, while 2000 blocks gives 8,192,000 bytes, which
     * gives true.
     */
    public boolean checkSdAvaliable() {
        if (DeviceUtil.isSdcardEnable())
            return true;
        // Measures the internal data directory, not the external folder the file is written to.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // 获取可用的block数量
        @SuppressWarnings("deprecation")
        long totalBlocks = stat.getAvailableBlocks();
        // 获取每个block的大小
        @SuppressWarnings("deprecation")
        long avaliaStore = stat.getBlockSize();
        // Both operands are long, so the product does not overflow on large partitions.
        if ((totalBlocks * avaliaStore) > 5 * 1024 * 1024) // 至少需要5M空间
            return true;
        else
            return false;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Writes the shared static field, so the change is visible to every instance.
     */
    public void setFileName(String fileName) {
        DownloadManageUtil.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Also writes a shared static field; download() reads it through getUrl().
     */
    public void setUrl(String url) {
        DownloadManageUtil.url = url;
    }

    public void setContext(Context context) {
        DownloadManageUtil.context = context;
    }

    public Context getContext() {
        return DownloadManageUtil.context;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public long getReferences() {
        return references;
    }

    public void setReferences(long references) {
        this.references = references;
    }

    public boolean isDisableNotification() {
        return disableNotification;
    }

    public void setDisableNotification(boolean disableNotification) {
        this.disableNotification = disableNotification;
    }

    public void setOldFile(File oldFile) {
        this.oldFile = oldFile;

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * @param handler 处理下载状态
     */
    @SuppressLint("NewApi")
    private void queryDownloadStatus(Handler handler) {
        // Runs on each observer callback; it reads the single row for the stored ID and maps its
        // status to Handler messages.
        DownloadManager.Query query = new DownloadManager.Query();

        DownloadManager manager = (DownloadManager) context.getSystemService(
                Context.DOWNLOAD_SERVICE);

        query.setFilterById(references);


        // A null cursor skips all handling, so no message is sent for that change.
        Cursor c = manager.query(query);
        if (c != null) {
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                int reason = c.getColumnIndex(DownloadManager.COLUMN_REASON);;
                int titleColumn = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
                int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                // On API 24 and above, the path comes from the local URI instead of
                // COLUMN_LOCAL_FILENAME. In both branches the static fileName is overwritten with
                // a full local path, so later getFileName calls return that path instead of the
                // bare name.
                if (Build.VERSION.SDK_INT > 23) { // 高于6.0
                    if (localUri != null) {
                        Uri uri = Uri.parse(localUri);
                        // 获取本地路径
                        fileName = uri.getPath();
                    }
                } else {
                    fileName = c.getString(c
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                }


                String title = c.getString(titleColumn);
                // DownloadManager reports -1 here while the total size is unknown; the running
                // case then sends no progress message, because bytesDL < -1 is false.
                int fileSize = c.getInt(fileSizeIdx);
                int bytesDL = c.getInt(bytesDLIdx);
                c.getInt(reason);

                // Stays -1 for pending and for unknown statuses, so neither unregister branch
                // below runs for them.
                int reasonText = -1;

                StringBuilder sb = new StringBuilder();
                sb.append(title).append("\n");
                sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);

                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        reasonText = Constant.DOWNLOAD_PAUSE;
                        break;
                    case DownloadManager.STATUS_PENDING:
                        if (handler != null) {
                            // what = 1 signals a queued download that has not started yet.
                            Message msg = handler.obtainMessage(1, 0, 0);
                            handler.sendMessage(msg);
                        }
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        reasonText = Constant.DOWNLOAD_RUNNING;
                        // Sends progress only while bytes are below the total. For example, 300 of
                        // 1000 sends what 3 with arg1 300 and arg2 1000; a finished count or an
                        // unknown total sends nothing.
                        if (bytesDL < fileSize) {
                            //更新进度
                            if (handler != null) {
                                Message msg = handler.obtainMessage(3, bytesDL, fileSize);
                                handler.sendMessage(msg);
                            }
                        }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        reasonText = Constant.DOWNLOAD_SUCCESS;
                        if (handler != null) {
                            // what = 2 signals completion; the static fileName already holds the
                            // local path at this point.
                            Message msg = handler.obtainMessage(2);
                            handler.sendMessage(msg);
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        reasonText = Constant.DOWNLOAD_FAILD;
                        if (handler != null) {
                            // what = 4 signals failure.
                            Message msg = handler.obtainMessage(4);
                            handler.sendMessage(msg);
                        }
                        break;
                    default:
                        break;
                }

                if (reasonText == Constant.DOWNLOAD_FAILD) {
                    // After a terminal status, unregistering stops further onChange calls for this
                    // download.
                    context.getContentResolver().unregisterContentObserver(downloadObserver);
                    File downloadFile = new File("");
                    if (downloadFile.length() < 1) {
                        downloadFile.delete();
                    }

                }

                if (reasonText == Constant.DOWNLOAD_SUCCESS) {
                    // Same unregister on success, so the Handler gets at most one completion
                    // message from the state this callback sees.
                    context.getContentResolver().unregisterContentObserver(downloadObserver);
                    File downloadFile = new File("");
                    if (downloadFile.length() < 1) {
                        downloadFile.delete();
                    }
                }
            }
            c.close();
        }
    }

    /**
     * Static and reads the static context, so a DownloadManageUtil must have been constructed
     * first.
     */
    public static boolean checkInDownloadQueue(String url) {
        DownloadManager.Query query = new DownloadManager.Query();

        // The status flags are OR-ed together, so rows in any of the three non-final states match.
        query.setFilterByStatus(DownloadManager.STATUS_PENDING |
                DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_RUNNING);

        DownloadManager downloadManager = (DownloadManager)
                context.getSystemService(Context.DOWNLOAD_SERVICE);

        Cursor cursor = downloadManager.query(query);

        List<String> downloadFiles = new ArrayList<String>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // 获取下载链接
                String name = cursor.getString(cursor
                        .getColumnIndex(DownloadManager.COLUMN_URI));
                downloadFiles.add(name);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // An exact string match, so a URL that differs only in encoding or case counts as not
        // queued.
        if (downloadFiles.contains(url)) {
            return true;
        }

        return false;
    }


    /**
     * An inner class rather than a static nested one, so onChange can call the outer instance's
     * queryDownloadStatus with that instance's download ID and observer.
     */
    class DownloadChangeObserver extends ContentObserver {
        private Handler handler;

        public DownloadChangeObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            queryDownloadStatus(handler);
        }
    }
}

/*
 * Uploads files and form fields to a server path as a multipart POST with OkHttp and reports the
 * outcome on the thread that created the object. The constructor starts a form-type multipart
 * builder. Callers then set the media type with setUploadTypt before adding file parts, add form
 * fields, set a callback and call excute. excute wraps the body in a FileRequestBody that reports
 * upload progress, adds an Access-Token header when a token is stored, and enqueues the call.
 * Results and progress travel through sendMessage as Handler messages (1 failure, 2 success, 3
 * progress), and handleMessage passes them on to the OnUploadCallBack.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.upLoadFile;

import android.os.Handler;
import android.os.Message;

import com.andview.refreshview.utils.LogUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 类说明 文件上传
 */

public class UploadFileClient {
    private UploadFileClient client;
    /**
     * Connect timeout in seconds; the read and write timeouts stay at OkHttp's defaults.
     */
    private static final int TIME_OUT = 12;

    private OkHttpClient okHttpClient;
    private Request.Builder request;

    public static final MediaType MEDIA_TYPE_DEFAULT = MediaType.parse("image/*");//默认上传格式
    public static final MediaType MEDIA_TYPE_IMG = MediaType.parse("image/*");//图片格式
    public static final MediaType MEDIA_TYPE_AUDIO = MediaType.parse("audio/*");//音频格式
    public static final MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/*");//视频格式
    /**
     * Null until setUploadTypt is called, so file parts added before that are created with no
     * content type.
     */
    private MediaType uploadType;
    private String url;

    private MultipartBody.Builder builder;

    public UploadFileClient(String url) {

        if (client == null) {

            okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The path is appended to AppConfig.baseURL, so callers pass a relative path.
        this.url = AppConfig.baseURL + url;
    }

    public void setRequestUrl(String request_url) {
        this.url = AppConfig.baseURL + request_url;
    }

    public void setUploadTypt(MediaType uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * Writes to the Request.Builder that setRequestBuilder creates, so it must run after it; the
     * header is added only when the stored token is non-empty.
     */
    private void addHeadParam() {

        String token = SharedPrefrenceUtil.getToken();
        if (!StringUtil.isEmpty(token)) request.addHeader("Access-Token", token);

    }

    public void addBodyParam(String paramName, String paramValue) {

        builder.addFormDataPart(paramName, paramValue);
    }

    public void addFileParam(File file) {
        // Uses the fixed part name "file" and the file's own name as the filename.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(uploadType, file));
    }

    public void addFileParam(String paramName, File file) {
        builder.addFormDataPart(paramName, file.getName(), RequestBody.create(uploadType, file));
    }

    /**
     * builder.build() is called here, so every part must be added before excute; parts added later
     * do not reach this request.
     */
    private void setRequestBuilder() {
        request = new Request.Builder()
                .url(url)
                .post(new FileRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        LogUtils.d("current:" + current + ";total:" + total);
                        // Progress is sent only while not done, so the final byte count never
                        // reaches onProgress; completion is reported through message 2.
                        if (!done)
                            sendMessage(3, current, total, "");
                    }
                });
    }

    public void excute() {

        setRequestBuilder();
        addHeadParam();

        okHttpClient.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure text is call.toString(), not the exception's message.
                sendMessage(1, 0, 0, call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A non-2xx status or a missing body counts as a failure with empty text;
                // otherwise the body string is read here, on OkHttp's thread, before it is posted.
                if (!response.isSuccessful() || response == null || response.body() == null)
                    sendMessage(1, 0, 0, "");
                else
                    sendMessage(2, 0, 0, response.body().string());
            }
        });
    }

    public void sendMessage(int what, long arg1, long arg2, String obj) {
        Message m = Message.obtain();
        m.what = what;
        // Byte counts are cast to int for the Message fields, so a size above 2,147,483,647 bytes
        // does not fit.
        m.arg1 = (int) arg1;
        m.arg2 = (int) arg2;
        m.obj = obj;
        handler.sendMessage(m);
    }

    /**
     * A Handler made without a Looper binds to the creating thread's looper, so the client must be
     * built on a thread that has one (normally the main thread) for callbacks to arrive there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // When no callback is set, messages are dropped; codes other than 1, 2 and 3 are
            // ignored.
            switch (msg.what) {
                case 1:
                    if (onUploadCallBack != null)
                        onUploadCallBack.onFailure(msg.obj.toString());
                    break;
                case 2:
                    if (onUploadCallBack != null)
                        onUploadCallBack.onSuccess(msg.obj.toString());
                    break;
                case 3:
                    int a = msg.arg1;
                    int b = msg.arg2;
                    if (onUploadCallBack != null)
                        onUploadCallBack.onProgress(a, b);
                    break;
            }
        }
    };

    private OnUploadCallBack onUploadCallBack;

    public void setOnUploadCallBack(OnUploadCallBack onUploadCallBack) {
        this.onUploadCallBack = onUploadCallBack;
    }

    public interface OnUploadCallBack {
        void onSuccess(String result);

        void onFailure(String errorMsg);

        void onProgress(int currentBytes, int totalBytes);
    }
}

package com.cn.zendalio.cyberwayframework2_0.classes.http;

import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.GetBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.OtherRequestBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.PostFormBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry to the request builders; every request goes through one shared OkHttpClient.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }
}

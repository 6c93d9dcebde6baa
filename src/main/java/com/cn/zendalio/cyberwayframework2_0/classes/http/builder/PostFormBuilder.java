package com.cn.zendalio.cyberwayframework2_0.classes.http.builder;

import com.cn.zendalio.cyberwayframework2_0.classes.http.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A POST of form parameters; with files it is sent as multipart form data.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String[]> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Adds every file of the map as a part under the form key; the map keys are the file names.
     */
    public PostFormBuilder files(String key, Map<String, File> fileMap) {
        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            fileKeys.add(new String[]{key, entry.getKey()});
            files.add(entry.getValue());
        }
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            for (int i = 0; i < files.size(); i++) {
                String name = fileKeys.get(i)[1];
                String type = URLConnection.guessContentTypeFromName(name);
                multipart.addFormDataPart(fileKeys.get(i)[0], name,
                        RequestBody.create(files.get(i), MediaType.parse(type == null ? "application/octet-stream" : type)));
            }
            body = multipart.build();
        }
        return new RequestCall(requestBuilder().post(body).build(), id);
    }
}

package com.cn.zendalio.cyberwayframework2_0.classes.http.builder;

import com.cn.zendalio.cyberwayframework2_0.classes.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * A PUT or DELETE request with form parameters.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<>();

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return new RequestCall(requestBuilder().method(method, form.build()).build(), id);
    }
}

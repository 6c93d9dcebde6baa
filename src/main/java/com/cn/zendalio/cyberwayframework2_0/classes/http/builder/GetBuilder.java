package com.cn.zendalio.cyberwayframework2_0.classes.http.builder;

import com.cn.zendalio.cyberwayframework2_0.classes.http.request.RequestCall;

/**
 * A GET request.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(requestBuilder().get().build(), id);
    }
}

/*
 * Collects an HTTP method, a media type and string content through chained setters that each
 * return this, then turns them in build into a RequestCall whose body is that string. Defaults are
 * POST and plain UTF-8 text.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.http.builder;

import com.cn.zendalio.cyberwayframework2_0.classes.http.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST (or the method given) whose body is a string of the given media type.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
    private String content;
    private String method = "POST";

    public PostStringBuilder method(String method) {
        this.method = method;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // Reads the fields when build is called, so the last value set for each wins; the method
        // and its string body go to the request builder together.
        return new RequestCall(requestBuilder().method(method, RequestBody.create(content, mediaType)).build(), id);
    }
}

/*
 * Carries only a URL and form fields: no headers, tag or id.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 替身: okhttputils 的表单 POST 构建器.
 */
public class PostFormBuilder {
    private String mUrl;
    private final FormBody.Builder mBody = new FormBody.Builder();

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        mBody.add(key, val);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(mUrl).post(mBody.build()).build());
    }
}

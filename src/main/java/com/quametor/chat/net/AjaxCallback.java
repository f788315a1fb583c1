/*
 * Base OkHttpUtils callback that parses the response body with fastjson into its own type
 * argument. Failures are only logged.
 */
package com.quametor.chat.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 按回调自己的泛型类型解析返回的 JSON
 */
public abstract class AjaxCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // Works only for a subclass that fixes T directly, such as new
        // AjaxCallback<BaseResponse<GiftBean>>() {}. Otherwise the cast fails or T stays
        // unresolved.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(response.body().string(), type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("AjaxCallback", "请求失败", e);
    }
}

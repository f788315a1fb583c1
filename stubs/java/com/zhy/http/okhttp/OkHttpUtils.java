/*
 * Offers only form posts, with one static client and a main-looper Handler.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * 替身: okhttputils (仓库里拿不到) 里应用调用到的部分, 请求交给 okhttp3, 回调回到主线程.
 */
public class OkHttpUtils {
    private static OkHttpClient sClient = new OkHttpClient();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return sClient;
    }

    public static Handler getDelivery() {
        return sHandler;
    }
}

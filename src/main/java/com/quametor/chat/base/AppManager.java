/*
 * Application subclass that publishes itself as a static singleton in onCreate and sets up the
 * shared OkHttpUtils client with 10 second connect and read timeouts. An interceptor can send
 * every request to another server named in a system property. getUserInfo reads the stored account
 * afresh on each call.
 */
package com.quametor.chat.base;

import android.app.Application;

import com.quametor.chat.bean.ChatUserInfo;
import com.quametor.chat.helper.SharedPreferenceHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppManager extends Application {

    private static AppManager mInstance;

    /**
     * Returns null until onCreate has run.
     */
    public static AppManager getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        // 设置了 chat.server 时, 所有请求改发到该服务器, 路径不变
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Read on every request, so the property can change at runtime. An unset property
                // parses the empty string, which gives null, and the request goes out unchanged.
                HttpUrl server = HttpUrl.parse(System.getProperty("chat.server", ""));
                if (server != null) {
                    // Only scheme, host and port are replaced; path and query survive, so an https
                    // request on the default port can become http on another port.
                    request = request.newBuilder().url(request.url().newBuilder().scheme(server.scheme())
                            .host(server.host()).port(server.port()).build()).build();
                }
                return chain.proceed(request);
            }
        });
        OkHttpUtils.initClient(builder.build());
    }

    /**
     * 当前登录用户
     */
    public ChatUserInfo getUserInfo() {
        return SharedPreferenceHelper.getAccountInfo(this);
    }
}

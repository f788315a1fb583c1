/*
 * Shared Robolectric base for the UI tests. Each test gets its own AppServer, started before it
 * and stopped after, with user 10001 saved as the signed-in account. Helpers poll conditions
 * against a wall-clock limit while stepping the main looper. Others post straight to the server as
 * any user, open the activity another one started, and click with the looper drained on both
 * sides.
 */
package com.quametor.chat;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.quametor.chat.bean.ChatUserInfo;
import com.quametor.chat.helper.SharedPreferenceHelper;
import com.quametor.chat.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 每个测试一个新的 App 服务端替身, 以 10001 登录
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseTest {

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        // JUnit runs this @Before ahead of subclass ones, so their setup already sees user 10001.
        login(10001);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void login(int userId) {
        ChatUserInfo info = new ChatUserInfo();
        info.t_id = userId;
        // Only t_id is saved; nickName and headUrl stay null in the object.
        SharedPreferenceHelper.saveAccountInfo(RuntimeEnvironment.getApplication(), info);
    }

    /** 跑主线程 (时钟随之前进) 直到条件成立, 网络回调经主线程回来 */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any idling, so a condition that is already true returns
        // at once. Otherwise it retries every 10 ms for up to 5000 ms.
        for (long end = System.currentTimeMillis() + 5000; !condition.call(); Thread.sleep(10)) {
            assertTrue("等待超时", System.currentTimeMillis() < end);
            // idleFor moves the paused looper clock forward and runs tasks that are due, so
            // delayed posts fire. The sleep gives background network threads real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Calling equals on the expected text means a null latest toast just keeps
                // waiting.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void waitForText(final TextView view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    protected static void waitForVisible(final View view, final boolean visible) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown is true only when the view and all its ancestors are visible and
                // attached, so a hidden parent counts as not visible.
                return view.isShown() == visible;
            }
        });
    }

    /** 以另一个用户的身份直接调用服务端 */
    protected JSONObject call(String name, String param) throws IOException {
        // A fresh OkHttpClient has none of AppManager's interceptors, so it reaches server.url
        // directly. The JSON string goes as the single form field param.
        Request request = new Request.Builder().url(server.url + "/app/app/" + name + ".html")
                .post(new FormBody.Builder().add("param", param).build()).build();
        // Runs synchronously on the test thread and returns the whole reply, so tests can read
        // m_istatus and m_strMessage.
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** 从首页打开的页面 */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each start can be taken only
        // once. setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    protected static void click(View view) {
        // Draining first lets pending layout finish. The assert fails when the view has no click
        // listener, and the second drain runs what the click posted.
        shadowOf(getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }
}

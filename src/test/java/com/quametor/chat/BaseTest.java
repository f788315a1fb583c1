package com.quametor.chat;

import android.view.View;

import com.quametor.chat.bean.ChatUserInfo;
import com.quametor.chat.helper.SharedPreferenceHelper;
import com.quametor.chat.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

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
        login(10001);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void login(int userId) {
        ChatUserInfo info = new ChatUserInfo();
        info.t_id = userId;
        info.nickName = server.user(userId).getString("t_nickName");
        SharedPreferenceHelper.saveAccountInfo(RuntimeEnvironment.getApplication(), info);
    }

    /** 跑主线程 (时钟随之前进) 直到条件成立, 网络回调经主线程回来 */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !condition.call(); Thread.sleep(10)) {
            assertTrue("等待超时", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void click(View view) {
        shadowOf(getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }
}

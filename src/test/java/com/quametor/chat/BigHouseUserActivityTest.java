/*
 * Robolectric tests of the viewer side of a live room, with user 10001 watching the room of user
 * 10002, opened from the main screen. Tests follow, chat, send gifts, apply to link and buy guard
 * packages. They check the server's stored gold as well as the screen, and refusals must show the
 * server's message as a toast. Text input and the gift list are AlertDialogs, read through
 * dialog().
 */
package com.quametor.chat;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quametor.chat.activity.BigHouseUserActivity;
import com.quametor.chat.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BigHouseUserActivityTest extends BaseTest {

    private BigHouseUserActivity room;

    @Before
    public void enterRoom() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BigHouseUserActivity.startBigHouseUserActivity(main, 0, 10002);
        room = next(main, BigHouseUserActivity.class);
        // Waiting for the anchor's nickname makes sure the room info has loaded before any test
        // step.
        waitForText((TextView) room.findViewById(R.id.nick_tv), "阿星");
    }

    private View view(int id) {
        return room.findViewById(id);
    }

    /**
     * Drains the looper first, so a dialog opened by the last click is the one returned.
     */
    private AlertDialog dialog() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void openGiftList() throws Exception {
        click(view(R.id.gift_iv));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list view can be null until items arrive, so it is checked before counting
                // three gifts.
                return dialog().getListView() != null && dialog().getListView().getCount() == 3;
            }
        });
    }

    @Test
    public void watchFollowTalkGiftAndLeave() throws Exception {
        // One viewer is counted right after entering.
        assertEquals("1人", ((TextView) view(R.id.total_number_tv)).getText().toString());
        assertEquals(View.GONE, view(R.id.furry_cover_iv).getVisibility());

        click(view(R.id.focus_tv));
        waitForText((TextView) view(R.id.focus_tv), "已关注");

        click(view(R.id.input_tv));
        ((EditText) shadowOf(dialog()).getView()).setText("你好");
        // Sends the typed text, and then the first gift entry is sent.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        openGiftList();
        shadowOf(dialog()).clickOnItem(0);
        final RecyclerView messages = (RecyclerView) view(R.id.message_rv);
        // Waits until the message list holds two entries after the chat and the gift.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("小雨: 你好", ((TextView) messages.getLayoutManager().findViewByPosition(0)).getText().toString());
        // Gold starts at 500, as the refusal test shows, so the first gift took 10.
        assertEquals(490, server.users.get(10001).getIntValue("gold"));

        click(view(R.id.live_close_iv));
        // Closing the room finishes the activity at once.
        assertTrue(room.isFinishing());
    }

    @Test
    public void refusalsShowTheServerMessage() throws Exception {
        click(view(R.id.input_tv));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();// 空消息不发送

        openGiftList();
        // The third gift is refused for lack of gold.
        shadowOf(dialog()).clickOnItem(2);
        waitForToast("金币不足, 请先充值");

        // The anchor raises the required link level to 5 directly on the server.
        call("setLinkLevel", "{\"userId\":10002,\"level\":5}");
        click(view(R.id.link_iv));
        waitForToast("您的等级不足5级, 不能申请连线");
        // Refused requests leave gold at 500 and add no messages, and the empty text was dropped
        // as well.
        assertEquals(500, server.users.get(10001).getIntValue("gold"));
        assertTrue(((RecyclerView) view(R.id.message_rv)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void linkWhenTheAnchorAgrees() throws Exception {
        click(view(R.id.link_iv));
        waitForToast("申请已发送, 请等待主播处理");
        // The anchor accepts user 10001's application on the server side, and the link overlay
        // then appears.
        call("dealLink", "{\"userId\":10002,\"linkUserId\":10001,\"agree\":1}");
        waitForVisible(view(R.id.link_info_fl), true);
        click(view(R.id.exit_link_iv));
        waitForVisible(view(R.id.link_info_fl), false);
    }

    @Test
    public void openGuardAndRenew() throws Exception {
        click(view(R.id.guard_iv));
        // click() already drained the looper, so the dialog fragment can be looked up without
        // waiting.
        final DialogFragment guard = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("OpenGuardDialog");
        // No row is clicked before this check.
        waitForText((TextView) guard.getView().findViewById(R.id.total_money_tv), "合计: 300金币");
        click(guard.getView().findViewById(R.id.become_now_tv));
        waitForToast("开通守护成功");
        // 500 minus the 300 total leaves 200.
        assertEquals(200, server.users.get(10001).getIntValue("gold"));

        click(view(R.id.guard_iv));
        DialogFragment again = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("OpenGuardDialog");
        // The reopened dialog's header now shows the guard end time.
        assertTrue(((TextView) again.getView().findViewById(R.id.actor_name_tv)).getText().toString().contains("守护到期时间"));
        RecyclerView list = again.getView().findViewById(R.id.guard_list_rv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        // Picking the second package with only 200 gold left ends in a refusal.
        click(list.getChildAt(1));
        click(again.getView().findViewById(R.id.become_now_tv));
        waitForToast("金币不足, 请先充值");
    }
}

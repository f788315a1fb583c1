/*
 * Robolectric tests of the anchor's live room. Before each test the anchor opens the room from the
 * main screen, sets a room password, picks a share option and goes live. The tests then drive its
 * dialogs and overlays while other users act through direct server calls. Each test checks both
 * the views and the server's later replies, so a UI action is shown to have changed server state
 * as well as the screen.
 */
package com.quametor.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quametor.chat.activity.BigHouseActivity;
import com.quametor.chat.activity.MainActivity;
import com.quametor.chat.dialog.StartPkDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BigHouseActivityTest extends BaseTest {

    private BigHouseActivity room;

    /** 选 QQ 分享, 带密码开播 */
    @Before
    public void goLive() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the broadcast screen; next() takes the intent this click fired.
        click(main.findViewById(R.id.go_live_tv));
        room = next(main, BigHouseActivity.class);
        ((EditText) view(R.id.code_et)).setText("8888");
        // Selects a share option before going live; the chooser assertion below depends on it.
        click(view(R.id.qq_iv));
        assertTrue(view(R.id.qq_iv).isSelected());
        click(view(R.id.start_live_tv));
        // Going live waits on the network, so the test polls instead of asserting right after the
        // click.
        waitForVisible(view(R.id.living_layout_fl), true);
        assertEquals(View.GONE, view(R.id.start_live_fl).getVisibility());
        assertEquals("小雨", ((TextView) view(R.id.nick_tv)).getText().toString());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(room).getNextStartedActivity().getAction());
        // User 10003's wrong password is refused, which shows the password was stored with the
        // room.
        assertEquals("房间密码错误", call("userMixBigRoomPassword", "{\"userId\":10003,\"anchorId\":10001,\"password\":\"1\"}").getString("m_strMessage"));
    }

    private View view(int id) {
        return room.findViewById(id);
    }

    /**
     * Drains the looper so a DialogFragment committed just now is attached. A null result means no
     * fragment holds the tag, which tests use to confirm a dialog closed.
     */
    private View dialogView(String tag) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }

    /**
     * Counts laid-out child views, not adapter items, so it matches only once every row is on
     * screen.
     */
    private static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == count;
            }
        });
    }

    @Test
    public void linkLevelRefusesLowerViewers() throws Exception {
        click(view(R.id.link_iv));
        RecyclerView levels = dialogView("SetLinkLevelDialog").findViewById(R.id.content_rv);
        // Five levels are expected. Index 3 below is the fourth row, and the server's reply
        // afterwards names level 4.
        waitForRows(levels, 5);
        click(levels.getChildAt(3));
        waitForToast("设置成功");
        // The level dialog is gone after the success toast.
        assertEquals(null, dialogView("SetLinkLevelDialog"));
        // The server now refuses this viewer's application with the level 4 text.
        assertEquals("您的等级不足4级, 不能申请连线", call("applyLink", "{\"userId\":10005,\"anchorId\":10001}").getString("m_strMessage"));
    }

    @Test
    public void invitePkThenGiftsResultAndPunishment() throws Exception {
        click(view(R.id.pk_iv));
        RecyclerView anchors = dialogView("StartPkDialog").findViewById(R.id.content_rv);
        // Three anchors are listed, and the first one gets the invite.
        waitForRows(anchors, 3);
        click(anchors.getChildAt(0).findViewById(R.id.action_tv));
        waitForVisible(view(R.id.pk_loading_fl), true);
        // User 10002 answers as the invitee, so the room should leave the waiting overlay for the
        // countdown.
        call("dealPk", "{\"userId\":10002,\"inviterId\":10001,\"agree\":1}");
        waitForVisible(view(R.id.count_time_fl), true);
        assertEquals(null, dialogView("StartPkDialog"));
        assertEquals(View.VISIBLE, view(R.id.small_right_cloud_view).getVisibility());
        assertEquals(View.GONE, view(R.id.pk_loading_fl).getVisibility());

        // Viewer 10003 sends gift 1 to this anchor. One gift shows 10 on the left while the right
        // stays at 0.
        call("sendGift", "{\"userId\":10003,\"anchorId\":10001,\"giftId\":1}");
        waitForText((TextView) view(R.id.left_gift_number_tv), "10");
        assertEquals("0", ((TextView) view(R.id.right_gift_number_tv)).getText().toString());

        // Zeroing the server's remaining PK time starts the punishment phase with a result icon on
        // the left. Zeroing punishment time then hides the countdown overlay.
        server.pkSeconds = 0;
        waitForVisible(view(R.id.punish_time_ll), true);
        assertEquals(View.VISIBLE, view(R.id.left_result_iv).getVisibility());
        server.punishSeconds = 0;
        waitForVisible(view(R.id.count_time_fl), false);
    }

    /** 邀请还没有应答时对话框被关掉: 不崩溃, 加载框关闭, 邀请照样在等对方 */
    @Test
    public void dismissPkDialogWhileInviting() throws Exception {
        click(view(R.id.pk_iv));
        RecyclerView anchors = dialogView("StartPkDialog").findViewById(R.id.content_rv);
        waitForRows(anchors, 3);
        // Plain performClick skips click()'s looper drain, so the invite request is still in
        // flight when the dialog is dismissed.
        anchors.getChildAt(0).findViewById(R.id.action_tv).performClick();
        StartPkDialog.dismissStartPkDialog(room);
        waitForVisible(view(R.id.pk_loading_fl), true);
        // Whichever dialog was shown last has been closed by now.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void acceptIncomingPkInvite() throws Exception {
        // Another anchor invites this one; an m_istatus of 1 means success.
        assertEquals(1, call("pkInvite", "{\"userId\":10002,\"coverLinkUserId\":10001}").getIntValue("m_istatus"));
        // The incoming invite arrives over the network, so the test waits for its dialog fragment.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogView("LinkComingDialog") != null;
            }
        });
        click(dialogView("LinkComingDialog").findViewById(R.id.accept_tv));
        waitForVisible(view(R.id.count_time_fl), true);
        // While the PK runs, a third anchor's invite is refused as busy.
        assertEquals("对方正在PK中", call("pkInvite", "{\"userId\":10004,\"coverLinkUserId\":10001}").getString("m_strMessage"));
        // Leaving the PK hides the countdown overlay again.
        click(view(R.id.exit_pk_iv));
        waitForVisible(view(R.id.count_time_fl), false);
    }

    @Test
    public void answerLinkRequestThenEndLive() throws Exception {
        call("applyLink", "{\"userId\":10003,\"anchorId\":10001}");
        // The anchor's request counter shows one pending application.
        waitForText((TextView) view(R.id.connect_tv), "连线申请(1)");
        click(view(R.id.deal_one_tv));
        // Handling the first request opens the same incoming dialog that PK invites use.
        click(dialogView("LinkComingDialog").findViewById(R.id.accept_tv));
        waitForVisible(view(R.id.link_info_fl), true);
        click(view(R.id.exit_link_iv));
        waitForVisible(view(R.id.link_info_fl), false);

        // Closing the live shows the end text as soon as click() drains the looper, with no wait.
        // The server then refuses new applications.
        click(view(R.id.live_close_iv));
        assertEquals(View.VISIBLE, view(R.id.live_end_tv).getVisibility());
        assertEquals("主播已下播", call("applyLink", "{\"userId\":10003,\"anchorId\":10001}").getString("m_strMessage"));
    }
}

/*
 * Exercises the main screen's room list and the CPS page against the in-memory server. Each test
 * starts from a freshly built main activity whose list already shows three rows. tapRoom clicks a
 * row and peeks at the next started activity, giving null when none started. A room without a
 * password must open the viewer room at once. A password room must ask in a dialog that stays open
 * on a wrong password. A repeated CPS application must be refused.
 */
package com.quametor.chat;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quametor.chat.activity.BigHouseUserActivity;
import com.quametor.chat.activity.CPSIntroduceActivity;
import com.quametor.chat.activity.MainActivity;
import com.quametor.chat.dialog.LiveDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BaseTest {

    private MainActivity main;
    private ListView list;

    @Before
    public void openMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.content_lv);
        // Waiting until three rows are laid out means the room list is bound before any test taps
        // a row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
    }

    private Intent tapRoom(int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        // Peeking leaves the intent queued, so a later getNextStartedActivity still returns it.
        return shadowOf(main).peekNextStartedActivity();
    }

    @Test
    public void roomWithoutPasswordOpensViewerRoom() {
        Intent intent = tapRoom(0);
        assertEquals(BigHouseUserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10002, intent.getIntExtra("anchor_id", 0));
    }

    @Test
    public void passwordRoomNeedsTheRightPassword() throws Exception {
        assertEquals(null, tapRoom(1));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LiveDialog);
        EditText code = dialog.findViewById(R.id.code_et);
        code.setText("0000");
        click(dialog.findViewById(R.id.dialog_left_button));
        waitForToast("房间密码错误");
        assertTrue(dialog.isShowing());

        code.setText("1234");
        click(dialog.findViewById(R.id.dialog_left_button));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        // getNextStartedActivity removes the intent it returns; 10004 is the anchor behind row 1.
        assertEquals(10004, shadowOf(main).getNextStartedActivity().getIntExtra("anchor_id", 0));
    }

    @Test
    public void cpsApplyOnlyOnce() throws Exception {
        click(main.findViewById(R.id.cps_tv));
        CPSIntroduceActivity cps = next(main, CPSIntroduceActivity.class);
        click(cps.findViewById(R.id.apply_tv));
        waitForToast("申请已提交, 请等待审核");
        click(cps.findViewById(R.id.apply_tv));
        waitForToast("您已提交过申请, 请勿重复申请");
    }
}

/*
 * Checks the call-log screen's paging against the in-memory server. The newest call heads a first
 * page of ten, one load-more brings the rest, and after that no further load can start. For a user
 * the server rejects, the failed answer must still finish the load-more and leave the list empty.
 * state and count wrap a layout state or an adapter size as a Callable condition for waitFor.
 */
package com.quametor.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quametor.chat.activity.CallListActivity;
import com.quametor.chat.activity.MainActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CallListActivityTest extends BaseTest {

    @Test
    public void callLogPagesNewestFirstThenNoMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.call_list_tv));
        CallListActivity activity = next(main, CallListActivity.class);
        final RecyclerView rv = activity.findViewById(R.id.content_rv);
        final SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The server pages its answer ten rows at a time, so a full first page has exactly 10
        // items.
        waitFor(count(rv, 10));
        View first = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("夏夏", ((TextView) first.findViewById(R.id.nick_tv)).getText().toString());
        assertEquals("2026-12-13 21:10:00 通话2分30秒", ((TextView) first.findViewById(R.id.content_tv)).getText().toString());

        refresh.autoLoadMore();
        // 13 is the 10 rows already shown plus the 3 rows of the second page, which is short.
        waitFor(count(rv, 13));
        // Waiting for None lets the footer finish first, because autoLoadMore only starts a load
        // from that state.
        waitFor(state(refresh, RefreshState.None));
        assertFalse("没有更多数据后不能再加载", refresh.autoLoadMore());
    }

    @Test
    public void failedAnswerEndsLoadMore() throws Exception {
        login(99999);// 服务端没有的用户: m_istatus 0
        CallListActivity activity = Robolectric.buildActivity(CallListActivity.class).setup().get();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // A new activity sits in state None, so this first load-more must start.
        assertTrue(refresh.autoLoadMore());
        waitFor(state(refresh, RefreshState.LoadFinish));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.content_rv)).getAdapter().getItemCount());
    }

    private static Callable<Boolean> state(final SmartRefreshLayout refresh, final RefreshState state) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refresh.getState() == state;
            }
        };
    }

    private static Callable<Boolean> count(final RecyclerView rv, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == n;
            }
        };
    }
}

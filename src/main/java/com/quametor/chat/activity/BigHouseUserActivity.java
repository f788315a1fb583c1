/*
 * Viewer's side of a live room, opened through startBigHouseUserActivity with the anchor id.
 * Polling starts at once, and each update plays or stops the anchor's stream, shows a cover when
 * nothing is playing, and pushes the viewer's own camera while the server names this user as
 * link_user. Follow, guard, link, gift and leave actions all go through the base post with
 * anchorId.
 */
package com.quametor.chat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quametor.chat.R;
import com.quametor.chat.base.BaseListResponse;
import com.quametor.chat.bean.BigRoomInfoBean;
import com.quametor.chat.bean.GiftBean;
import com.quametor.chat.dialog.OpenGuardDialog;
import com.quametor.chat.helper.ImageLoadHelper;
import com.quametor.chat.listener.OnOptionSuccessListener;
import com.quametor.chat.net.AjaxCallback;
import com.quametor.chat.util.ParamUtil;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观众直播间: 看直播, 关注, 守护, 礼物, 申请连线
 */
public class BigHouseUserActivity extends BaseBigHouseActivity {

    /**
     * Intent extra keys written by startBigHouseUserActivity.
     */
    private static final String CHAT_ROOM_ID = "chat_room_id";
    private static final String ANCHOR_ID = "anchor_id";

    TXCloudVideoView mVideoView;
    ImageView mFurryCoverIv;
    TextView mFocusTv;
    FrameLayout mPkContentFl;
    FrameLayout mLinkInfoFl;
    TXCloudVideoView mLinkVideoView;

    private TXLivePlayer mPlayer;
    private TXLivePusher mLinkPusher;
    /**
     * Guard end time from the room state; the guard dialog overwrites it after a purchase, and the
     * next refresh overwrites it again.
     */
    private String mShEndTime;

    /**
     * Passes both ids as extras; only anchor_id is read back in onContentAdded.
     */
    public static void startBigHouseUserActivity(Activity activity, int chatRoomId, int anchorId) {
        Intent intent = new Intent(activity, BigHouseUserActivity.class);
        intent.putExtra(CHAT_ROOM_ID, chatRoomId);
        intent.putExtra(ANCHOR_ID, anchorId);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_big_house_user_layout);
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        // A missing extra gives 0, which is then sent as anchorId.
        mAnchorId = getIntent().getIntExtra(ANCHOR_ID, 0);
        mPlayer = new TXLivePlayer(this);
        mPlayer.setPlayerView(mVideoView);
        mLinkPusher = new TXLivePusher(this);
        // Polling starts right away, since the viewer has no setup step.
        startRoomInfo(true);
    }

    @Override
    protected void onRoomInfo(BigRoomInfoBean bean) {
        mFocusTv.setText(bean.is_follow == 1 ? R.string.followed : R.string.follow);
        mShEndTime = bean.sh_end_time;
        mPkContentFl.setVisibility(isInPk() ? View.VISIBLE : View.GONE);
        // Starts playing only when the anchor is live and nothing is playing yet, since this runs
        // on every refresh; when offline, playback stops and the anchor's head becomes the cover.
        if (bean.t_is_live == 1 && !mPlayer.isPlaying()) {
            mPlayer.startPlay(bean.t_live_url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        } else if (bean.t_is_live != 1) {
            mPlayer.stopPlay(true);
            ImageLoadHelper.glideShowCircleImageWithUrl(this, bean.t_handImg, mFurryCoverIv);
        }
        // The cover shows whenever the player is not playing, including while a stream is still
        // starting.
        mFurryCoverIv.setVisibility(mPlayer.isPlaying() ? View.GONE : View.VISIBLE);
        mLiveEndTv.setVisibility(bean.t_is_live == 1 ? View.GONE : View.VISIBLE);
        // 主播同意连线后推自己的摄像头
        boolean linked = bean.link_user != null && String.valueOf(bean.link_user.t_user_id).equals(getUserIdString());
        mLinkInfoFl.setVisibility(bean.link_user != null ? View.VISIBLE : View.GONE);
        // Linked means link_user's id, as text, equals this user's id string; pushing starts only
        // on the change into that state.
        if (linked && !mLinkPusher.isPushing()) {
            mLinkPusher.startCameraPreview(mLinkVideoView);
            // The push URL is the anchor's live URL plus "_" and the viewer's id, e.g. user 42
            // pushes to the live URL followed by _42.
            mLinkPusher.startPusher(bean.t_live_url + "_" + getUserIdString());
        } else if (!linked && mLinkPusher.isPushing()) {
            mLinkPusher.stopPusher();
            mLinkPusher.stopCameraPreview(true);
        }
    }

    /**
     * 礼物列表, 选一个送出
     */
    private void getGiftList() {
        // Fetches the gift list and shows it as a picker; nothing happens on a failed reply.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", getUserIdString());
        OkHttpUtils.post().url("http://203.0.113.10:8080/app/app/getGiftList.html")
                .addParams("param", ParamUtil.getParam(paramMap))
                .build().execute(new AjaxCallback<BaseListResponse<GiftBean>>() {
            @Override
            public void onResponse(BaseListResponse<GiftBean> response, int id) {
                if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                    return;
                }
                final List<GiftBean> gifts = response.m_object;
                String[] items = new String[gifts.size()];
                for (int i = 0; i < items.length; i++) {
                    // Each row shows the gift name and its gold price.
                    items[i] = getString(R.string.gift_item, gifts.get(i).t_gift_name, gifts.get(i).t_gift_gold);
                }
                new AlertDialog.Builder(BigHouseUserActivity.this).setTitle(R.string.gift)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map<String, String> paramMap = new HashMap<>();
                                paramMap.put("anchorId", String.valueOf(mAnchorId));
                                // which indexes gifts directly, because the rows were built in the
                                // same order.
                                paramMap.put("giftId", String.valueOf(gifts.get(which).t_gift_id));
                                post("sendGift", paramMap);
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // anchorId is added for every branch, including those that go to the base class.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("anchorId", String.valueOf(mAnchorId));
        switch (v.getId()) {
            case R.id.focus_tv:
                paramMap.put("coverFollowUserId", String.valueOf(mAnchorId));
                post("saveFollow", paramMap);
                break;
            case R.id.guard_iv:
                // A null dialog leaves the click with no effect.
                OpenGuardDialog dialog = OpenGuardDialog.showOpenGuardDialog(this, mInfo.t_nickName, mAnchorId, mShEndTime);
                if (dialog != null) {
                    dialog.setOnOptionSuccessListener(new OnOptionSuccessListener() {
                        @Override
                        public void onOptionSuccess(Object... objects) {
                            // objects[0] is the new guard end time string.
                            mShEndTime = (String) objects[0];
                        }
                    });
                }
                break;
            case R.id.link_iv:
                post("applyLink", paramMap);
                break;
            case R.id.exit_link_iv:
                post("breakLink", paramMap);
                break;
            case R.id.gift_iv:
                getGiftList();
                break;
            case R.id.living_layout_fl:
                // INVISIBLE keeps the top info's space, so the layout below does not shift.
                mTopInfoLl.setVisibility(mTopInfoLl.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.live_close_iv:
                // Leaves without waiting for the reply; onDestroy then stops playback and any link
                // push.
                post("quitBigRoom", paramMap);
                finish();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        mPlayer.stopPlay(true);
        mLinkPusher.stopPusher();
        mLinkPusher.stopCameraPreview(true);
        super.onDestroy();
    }
}

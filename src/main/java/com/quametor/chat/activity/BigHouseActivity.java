/*
 * Anchor's side of the live room. The camera preview starts as soon as the screen is created;
 * tapping start asks the server to open the room with the entered password, then pushes to the
 * returned URL, switches to the live layout and starts the shared polling. On each room update
 * onRoomInfo shows the number of link applicants, starts or stops the opponent's PK stream and
 * shows a dialog once for each new PK invite. Clicks cover the share platform, beauty panel,
 * camera, PK, link level, link applicants and closing the room; other ids go to the base class.
 */
package com.quametor.chat.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tillusory.tiui.TiPanelLayout;

import com.quametor.chat.R;
import com.quametor.chat.base.AppManager;
import com.quametor.chat.base.BaseResponse;
import com.quametor.chat.bean.BigRoomInfoBean;
import com.quametor.chat.bean.PKManBean;
import com.quametor.chat.dialog.LinkComingDialog;
import com.quametor.chat.dialog.SetLinkLevelDialog;
import com.quametor.chat.dialog.StartPkDialog;
import com.quametor.chat.helper.ImageLoadHelper;
import com.quametor.chat.listener.OnOptionSuccessListener;
import com.quametor.chat.net.AjaxCallback;
import com.quametor.chat.util.ParamUtil;
import com.quametor.chat.util.ToastUtil;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 主播直播间: 开播前设置, 推流, PK, 连线等级和连线申请
 */
public class BigHouseActivity extends BaseBigHouseActivity {

    /**
     * Views used by the anchor screen; they must be set before onContentAdded binds the pusher and
     * player to the video views.
     */
    TXCloudVideoView mBigCloudView;
    TXCloudVideoView mSmallRightCloudView;
    FrameLayout mStartLiveFl;
    FrameLayout mLivingLayoutFl;
    EditText mCodeEt;
    ImageView mCoverIv;
    TiPanelLayout mTiPanelLayout;
    LinearLayout mStartBottomLl;
    ImageView mCameraIv;
    ImageView mPkIv;
    ImageView mExitPkIv;
    FrameLayout mPkLoadingFl;
    ImageView mPkLoadingIv;
    FrameLayout mLinkInfoFl;

    /**
     * Created in onContentAdded and stopped in onDestroy and on close; both of those assume it is
     * non-null.
     */
    private TXLivePusher mPusher;
    private TXLivePlayer mPkPlayer;
    /**
     * The selected share platform view, or null; its text becomes the chooser title when the room
     * opens.
     */
    private View mShareView;// 选中的分享平台
    /**
     * Id of the inviter whose dialog is already shown, 0 for none; without it the dialog would
     * reopen on every 3-second refresh while the same invite is pending.
     */
    private int mDealingInviter;// 正在处理的 PK 邀请

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_big_house_layout);
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        // The anchor's own id, so polling fetches the anchor's own room.
        mAnchorId = AppManager.getInstance().getUserInfo().t_id;
        ImageLoadHelper.glideShowCircleImageWithUrl(this, AppManager.getInstance().getUserInfo().headUrl, mCoverIv);
        mPusher = new TXLivePusher(this);
        // The preview starts before going live, so the camera shows on the setup screen.
        mPusher.startCameraPreview(mBigCloudView);
        mPkPlayer = new TXLivePlayer(this);
        // Bound to the small right view; it plays only while a PK is running.
        mPkPlayer.setPlayerView(mSmallRightCloudView);
    }

    /**
     * 开播
     */
    private void openBigRoom() {
        // Opens the room; on success the setup screen gives way to the live layout.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", getUserIdString());
        // The password is trimmed and sent even when it is empty.
        paramMap.put("password", mCodeEt.getText().toString().trim());
        OkHttpUtils.post().url("https://203.0.113.10:8080/app/app/openBigRoom.html")
                .addParams("param", ParamUtil.getParam(paramMap))
                .build().execute(new AjaxCallback<BaseResponse<BigRoomInfoBean>>() {
            @Override
            public void onResponse(BaseResponse<BigRoomInfoBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                // Any failure shows a generic error and leaves the setup screen in place.
                if (response == null || response.m_istatus != 1 || response.m_object == null) {
                    ToastUtil.showToast(BigHouseActivity.this, R.string.system_error);
                    return;
                }
                // Pushing starts on the server-given URL before the layout swap.
                mPusher.startPusher(response.m_object.t_live_url);
                mStartLiveFl.setVisibility(View.GONE);
                mTiPanelLayout.setVisibility(View.GONE);
                mLivingLayoutFl.setVisibility(View.VISIBLE);
                // Draws the response at once; startRoomInfo then fetches again and starts the tick
                // loop.
                showRoomInfo(response.m_object);
                startRoomInfo(true);
                // If a platform was picked on the setup screen, the share chooser opens right
                // after the room starts.
                if (mShareView != null) {
                    share(((TextView) mShareView).getText().toString());
                }
            }
        });
    }

    /**
     * Runs after every successful fetch, with mInfo and the countdowns already updated.
     */
    @Override
    protected void onRoomInfo(final BigRoomInfoBean bean) {
        ((TextView) findViewById(R.id.connect_tv)).setText(getString(R.string.link_apply,
                bean.applicants == null ? 0 : bean.applicants.size()));
        // The link box shows only while a user is linked.
        mLinkInfoFl.setVisibility(bean.link_user != null ? View.VISIBLE : View.GONE);
        boolean inPk = isInPk();
        ((View) mExitPkIv.getParent()).setVisibility(inPk ? View.VISIBLE : View.GONE);
        mSmallRightCloudView.setVisibility(inPk ? View.VISIBLE : View.GONE);
        // The PK loading box shows while the server reports a wait (pk_wait 1) and no PK is
        // running yet.
        mPkLoadingFl.setVisibility(bean.pk_wait == 1 && !inPk ? View.VISIBLE : View.GONE);
        // Starts only on the change into PK, since this runs on every refresh; starting also
        // closes the start-PK dialog.
        if (inPk && !mPkPlayer.isPlaying()) {
            StartPkDialog.dismissStartPkDialog(this);
            mPkPlayer.startPlay(bean.pk_live_url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        } else if (!inPk && mPkPlayer.isPlaying()) {
            // Stops only on the change out of PK, keeping the stream untouched between refreshes.
            mPkPlayer.stopPlay(true);
        }
        // 收到 PK 邀请
        if (bean.pk_invite != null && bean.pk_invite.t_user_id != mDealingInviter) {
            // Remembered before the dialog opens, so later refreshes with the same invite do
            // nothing.
            mDealingInviter = bean.pk_invite.t_user_id;
            LinkComingDialog dialog = LinkComingDialog.showLinkComingDialog(this,
                    bean.pk_invite.t_nickName, bean.pk_invite.t_handImg);
            dialog.setOnOptionSuccessListener(new OnOptionSuccessListener() {
                @Override
                public void onOptionSuccess(Object... objects) {
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("inviterId", String.valueOf(bean.pk_invite.t_user_id));
                    // objects[0] is the agree flag from the dialog, sent as 1 or 0.
                    paramMap.put("agree", (boolean) objects[0] ? "1" : "0");
                    post("dealPk", paramMap);
                }
            });
        } else if (bean.pk_invite == null) {
            // Reset once the invite is gone, so a later invite from the same user opens a new
            // dialog.
            mDealingInviter = 0;
        }
    }

    /**
     * The map is shared by the branches that send only userId.
     */
    @Override
    public void onClick(View v) {
        Map<String, String> paramMap = new HashMap<>();
        switch (v.getId()) {
            case R.id.qq_iv:
            case R.id.we_chat_iv:
            case R.id.we_circle_iv:
            case R.id.qzone_iv:
                if (mShareView != null) {
                    mShareView.setSelected(false);
                }
                // Tapping the selected platform again clears it; tapping another moves the
                // selection to it.
                mShareView = mShareView == v ? null : v;
                if (mShareView != null) {
                    mShareView.setSelected(true);
                }
                break;
            case R.id.beauty_tv:
            case R.id.set_beauty_iv:
                // Toggles the beauty panel; tapping the live layout hides it.
                mTiPanelLayout.setVisibility(mTiPanelLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.living_layout_fl:
                mTiPanelLayout.setVisibility(View.GONE);
                break;
            case R.id.camera_tv:
            case R.id.camera_iv:
                mPusher.switchCamera();
                break;
            case R.id.close_iv:
                finish();
                break;
            case R.id.start_live_tv:
                openBigRoom();
                break;
            case R.id.pk_iv:
                // The loading box shows after the dialog reports success; later refreshes set it
                // again from pk_wait.
                StartPkDialog.showStartPKDialog(this).setOnOptionSuccessListener(new OnOptionSuccessListener() {
                    @Override
                    public void onOptionSuccess(Object... objects) {
                        mPkLoadingFl.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.exit_pk_iv:
                post("exitPk", paramMap);
                break;
            case R.id.link_iv:
                // The dialog opens on the current link level and reports the chosen level in
                // objects[0].
                final SetLinkLevelDialog dialog = SetLinkLevelDialog.showRequestLinkDialog(this, mInfo.link_level);
                dialog.setOnOptionSuccessListener(new OnOptionSuccessListener() {
                    @Override
                    public void onOptionSuccess(Object... objects) {
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put("level", String.valueOf(objects[0]));
                        post("setLinkLevel", paramMap);
                        dialog.dismissAllowingStateLoss();
                    }
                });
                break;
            case R.id.connect_tv:
                new AlertDialog.Builder(this).setTitle(R.string.link_apply_list)
                        .setItems(nicks(mInfo.applicants), null).show();
                break;
            case R.id.deal_one_tv:
                // With no applicants, a hint shows and no dialog opens.
                if (mInfo.applicants == null || mInfo.applicants.isEmpty()) {
                    ToastUtil.showToast(this, R.string.no_link_apply);
                    break;
                }
                // Only the first applicant is handled per tap.
                final PKManBean applicant = mInfo.applicants.get(0);
                LinkComingDialog.showLinkComingDialog(this, applicant.t_nickName, applicant.t_handImg)
                        .setOnOptionSuccessListener(new OnOptionSuccessListener() {
                            @Override
                            public void onOptionSuccess(Object... objects) {
                                Map<String, String> paramMap = new HashMap<>();
                                paramMap.put("linkUserId", String.valueOf(applicant.t_user_id));
                                // The applicant's choice is sent as 1 or 0 to dealLink.
                                paramMap.put("agree", (boolean) objects[0] ? "1" : "0");
                                post("dealLink", paramMap);
                            }
                        });
                break;
            case R.id.exit_link_iv:
                // The anchor's own id is sent as anchorId.
                paramMap.put("anchorId", String.valueOf(mAnchorId));
                post("breakLink", paramMap);
                break;
            case R.id.gift_iv:
                new AlertDialog.Builder(this).setTitle(R.string.gift_received)
                        .setItems(mInfo.gifts == null ? new String[0] : mInfo.gifts.toArray(new String[0]), null).show();
                break;
            case R.id.live_close_iv:
                // Closes the room: tells the server, stops polling, the stream, the camera and the
                // PK player, and shows the end label; the activity stays open.
                post("closeBigRoom", paramMap);
                startRoomInfo(false);
                mPusher.stopPusher();
                mPusher.stopCameraPreview(true);
                mPkPlayer.stopPlay(true);
                mLiveEndTv.setVisibility(View.VISIBLE);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the streams even when the room was never closed from live_close_iv.
        mPusher.stopPusher();
        mPusher.stopCameraPreview(true);
        mPkPlayer.stopPlay(true);
        super.onDestroy();
    }
}

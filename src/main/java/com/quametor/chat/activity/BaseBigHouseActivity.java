/*
 * Shared base for the anchor and viewer live rooms. It polls the room state, draws the anchor
 * header, viewer avatars, chat messages and PK bar, and handles the clicks both screens share.
 * startRoomInfo fetches once and then schedules mTickRunnable, which runs every second on the main
 * thread, counts down the PK and punishment seconds, redraws the PK bar and re-fetches the room on
 * every third tick. Each successful fetch goes through showRoomInfo, which replaces mInfo, resets
 * both countdowns from the server and then calls the subclass's onRoomInfo. Actions go through
 * post, which re-fetches at once on success.
 */
package com.quametor.chat.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.quametor.chat.R;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.base.BaseResponse;
import com.quametor.chat.bean.BigRoomInfoBean;
import com.quametor.chat.bean.PKManBean;
import com.quametor.chat.helper.ImageLoadHelper;
import com.quametor.chat.net.AjaxCallback;
import com.quametor.chat.util.ParamUtil;
import com.quametor.chat.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 主播和观众直播间共用: 每 3 秒获取直播间状态并显示 (主播信息, 观众, 消息, PK), 以及两边相同的点击
 */
public abstract class BaseBigHouseActivity extends BaseActivity {

    /**
     * Views read by the rendering methods; mTopUserRv and mMessageRv must be non-null before
     * onContentAdded runs, because it installs their adapters there.
     */
    TextView mLiveEndTv;
    ImageView mHeadIv;
    TextView mNickTv;
    TextView mIdCardTv;
    TextView mTotalNumberTv;
    RecyclerView mTopUserRv;
    RecyclerView mMessageRv;
    LinearLayout mGiftContainerLl;
    LinearLayout mTopInfoLl;
    SVGAImageView mGifSv;
    FrameLayout mCountTimeFl;
    LinearLayout mPkTimeLl;
    TextView mPkTimeTv;
    LinearLayout mPunishTimeLl;
    TextView mPunishTimeTv;
    RelativeLayout mGiftNumberRl;
    ImageView mLeftResultIv;
    ImageView mRightResultIv;
    TextView mLeftGiftNumberTv;
    TextView mRightGiftNumberTv;
    ProgressBar mLeftGiftPb;
    ProgressBar mRightGiftPb;
    ImageView mExitLinkIv;
    ImageView mLinkIv;
    ImageView mLinkUserHeadIv;

    /**
     * Anchor whose room is shown, sent as anchorId with every fetch; subclasses set it in
     * onContentAdded, before polling starts.
     */
    protected int mAnchorId;
    /**
     * Starts as an empty bean so the adapters and click handlers can read it before the first
     * response; showRoomInfo replaces it wholesale rather than merging fields.
     */
    protected BigRoomInfoBean mInfo = new BigRoomInfoBean();
    private int mPkTime;// PK 剩余秒数, 每秒减一
    /**
     * Punishment seconds left; the tick only lowers it once mPkTime has reached 0.
     */
    private int mPunishTime;
    /**
     * Ticks since the loop first started; startRoomInfo does not reset it, so after a restart the
     * first re-fetch can come sooner than 3 seconds.
     */
    private int mTick;
    /**
     * Bound to the main looper, so the tick and the view updates it makes run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            // PK time counts down first, punishment only after it: pk 2 and punish 60 become 1/60,
            // then 0/60, then 0/59.
            if (mPkTime > 0) {
                mPkTime--;
            } else if (mPunishTime > 0) {
                mPunishTime--;
            }
            showPk();
            // Pre-increment makes ticks 3, 6, 9 fetch, so with the 1 s delay the room refreshes
            // every 3 seconds; the countdown keeps running while a fetch is pending and is
            // overwritten when it returns.
            if (++mTick % 3 == 0) {
                getRoomInfo();
            }
            // Reschedules itself; the loop ends only through removeCallbacks in
            // startRoomInfo(false) or onDestroy.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 直播间状态回来后, 各自的显示
     */
    protected abstract void onRoomInfo(BigRoomInfoBean bean);

    @Override
    protected void onContentAdded() {
        // Horizontal strip with one round avatar per entry in mInfo.users.
        mTopUserRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTopUserRv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(BaseBigHouseActivity.this);
                // 36 dp converted to pixels, e.g. 108 px at density 3.0.
                int size = (int) (36 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Positions index the current mInfo.users, which stays in step with the adapter
                // because showRoomInfo calls notifyDataSetChanged right after replacing mInfo.
                ImageLoadHelper.glideShowCircleImageWithUrl(BaseBigHouseActivity.this,
                        mInfo.users.get(position).t_handImg, (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                // A null user list shows an empty strip.
                return mInfo.users == null ? 0 : mInfo.users.size();
            }
        });
        // Vertical list with one TextView per chat message string.
        mMessageRv.setLayoutManager(new LinearLayoutManager(this));
        mMessageRv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(BaseBigHouseActivity.this);
                textView.setTextColor(Color.WHITE);
                textView.setShadowLayer(2, 1, 1, Color.BLACK);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mInfo.messages.get(position));
            }

            @Override
            public int getItemCount() {
                // A null message list shows no rows.
                return mInfo.messages == null ? 0 : mInfo.messages.size();
            }
        });
    }

    /**
     * 开始/停止每秒的倒计时和每 3 秒的直播间状态
     */
    protected void startRoomInfo(boolean start) {
        // Clears any pending tick first, so calling start twice cannot run two loops that count
        // down at double speed.
        mHandler.removeCallbacks(mTickRunnable);
        if (start) {
            // Fetches at once instead of waiting for the third tick.
            getRoomInfo();
            mHandler.postDelayed(mTickRunnable, 1000);
        }
    }

    /**
     * Sends userId and anchorId packed by ParamUtil into one param field; only a response with
     * m_istatus 1 and a non-null object reaches showRoomInfo, so any other reply leaves the screen
     * unchanged.
     */
    private void getRoomInfo() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", getUserIdString());
        paramMap.put("anchorId", String.valueOf(mAnchorId));
        OkHttpUtils.post().url("http://203.0.113.10:8080/app/app/getBigRoomInfo.html")
                .addParams("param", ParamUtil.getParam(paramMap))
                .build().execute(new AjaxCallback<BaseResponse<BigRoomInfoBean>>() {
            @Override
            public void onResponse(BaseResponse<BigRoomInfoBean> response, int id) {
                // Skips rendering once the activity is finishing, since the reply can arrive after
                // finish.
                if (!isFinishing() && response != null && response.m_istatus == 1 && response.m_object != null) {
                    showRoomInfo(response.m_object);
                }
            }
        });
    }

    protected void showRoomInfo(BigRoomInfoBean bean) {
        // Server values replace the local countdowns, undoing any drift from the one-second ticks.
        mInfo = bean;
        mPkTime = bean.pk_time;
        mPunishTime = bean.punish_time;
        ImageLoadHelper.glideShowCircleImageWithUrl(this, bean.t_handImg, mHeadIv);
        mNickTv.setText(bean.t_nickName);
        mIdCardTv.setText(getString(R.string.id_card, bean.t_user_id));
        mTotalNumberTv.setText(getString(R.string.total_number, bean.total_number));
        // getAdapter is non-null only after onContentAdded has run.
        mTopUserRv.getAdapter().notifyDataSetChanged();
        mMessageRv.getAdapter().notifyDataSetChanged();
        if (bean.messages != null && bean.messages.size() > 0) {
            // Scrolls to the last index so the newest message is visible.
            mMessageRv.scrollToPosition(bean.messages.size() - 1);
        }
        // When link_user is null the previous head image is left in place; subclasses hide
        // mLinkInfoFl instead.
        if (bean.link_user != null) {
            ImageLoadHelper.glideShowCircleImageWithUrl(this, bean.link_user.t_handImg, mLinkUserHeadIv);
        }
        // Redraws the PK bar from the new mInfo and countdowns without waiting for the next tick.
        showPk();
        // Called last, so isInPk() inside the subclass already sees the new state.
        onRoomInfo(bean);
    }

    /**
     * PK 中: 倒计时, 双方金币 (本主播在左); PK 时间到了显示胜负和惩罚倒计时; 惩罚结束后隐藏
     */
    private void showPk() {
        // PK shows while there is an opponent and either countdown is above 0; once both reach 0
        // the bar stays hidden until a fetch brings new times.
        boolean inPk = isInPk();
        mCountTimeFl.setVisibility(inPk ? View.VISIBLE : View.GONE);
        mGiftNumberRl.setVisibility(inPk ? View.VISIBLE : View.GONE);
        if (!inPk) {
            return;
        }
        int gold = mInfo.pk_gold;
        int otherGold = mInfo.pk_other_gold;
        // The countdown box shows during PK time and the punishment box after it; both sit inside
        // mCountTimeFl.
        mPkTimeLl.setVisibility(mPkTime > 0 ? View.VISIBLE : View.GONE);
        mPunishTimeLl.setVisibility(mPkTime > 0 ? View.GONE : View.VISIBLE);
        // Formats seconds as mm:ss, e.g. 125 gives 02:05.
        mPkTimeTv.setText(String.format(Locale.CHINA, "%02d:%02d", mPkTime / 60, mPkTime % 60));
        mPunishTimeTv.setText(String.format(Locale.CHINA, "%02d:%02d", mPunishTime / 60, mPunishTime % 60));
        mLeftGiftNumberTv.setText(String.valueOf(gold));
        mRightGiftNumberTv.setText(String.valueOf(otherGold));
        // Both bars share the sum as their max, so each shows its side's share: 30 against 10
        // gives max 40, left 30, right 10; max(1, ...) keeps the max positive when both sides have
        // 0.
        mLeftGiftPb.setMax(Math.max(1, gold + otherGold));
        mLeftGiftPb.setProgress(gold);
        mRightGiftPb.setMax(Math.max(1, gold + otherGold));
        mRightGiftPb.setProgress(otherGold);
        // Win or lose badges appear only after the PK time has ended.
        mLeftResultIv.setVisibility(mPkTime > 0 ? View.GONE : View.VISIBLE);
        mRightResultIv.setVisibility(mPkTime > 0 ? View.GONE : View.VISIBLE);
        // The left side is this room's anchor (pk_gold) and the right is the opponent, so equal
        // gold shows a draw on both.
        mLeftResultIv.setImageResource(gold > otherGold ? R.drawable.pk_win : gold < otherGold ? R.drawable.pk_lose : R.drawable.pk_draw);
        mRightResultIv.setImageResource(gold < otherGold ? R.drawable.pk_win : gold > otherGold ? R.drawable.pk_lose : R.drawable.pk_draw);
    }

    /**
     * Needs an opponent (pk_user) and at least one running countdown; subclasses read it after
     * showRoomInfo has updated the state.
     */
    protected boolean isInPk() {
        return mInfo.pk_user != null && (mPkTime > 0 || mPunishTime > 0);
    }

    /**
     * 提交操作, 提示服务端返回的消息, 成功后刷新直播间状态
     */
    protected void post(String name, Map<String, String> paramMap) {
        // Adds userId to the caller's map, which is changed in place.
        paramMap.put("userId", getUserIdString());
        // The name becomes the endpoint, e.g. sendMessage posts to sendMessage.html.
        OkHttpUtils.post().url("http://203.0.113.10:8080/app/app/" + name + ".html")
                .addParams("param", ParamUtil.getParam(paramMap))
                .build().execute(new AjaxCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (isFinishing() || response == null) {
                    return;
                }
                // Any server message is shown, whether the action succeeded or failed.
                if (!TextUtils.isEmpty(response.m_strMessage)) {
                    ToastUtil.showToast(BaseBigHouseActivity.this, response.m_strMessage);
                }
                if (response.m_istatus == 1) {
                    // On success, re-fetches right away so the result shows without waiting for
                    // the next third tick.
                    getRoomInfo();
                }
            }
        });
    }

    /**
     * Handles the buttons both rooms share; subclasses pass unhandled ids here from their default
     * branch.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv:
                new AlertDialog.Builder(this).setTitle(mInfo.t_nickName)
                        .setMessage(getString(R.string.id_card, mInfo.t_user_id)).show();
                break;
            case R.id.total_number_tv:
                // The title reuses the shown total text and the items are the viewers' nicknames;
                // no item listener is set.
                new AlertDialog.Builder(this).setTitle(mTotalNumberTv.getText()).setItems(nicks(mInfo.users), null).show();
                break;
            case R.id.input_tv:
                final EditText editText = new EditText(this);
                new AlertDialog.Builder(this).setView(editText)
                        .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Input is trimmed, so empty or whitespace-only text sends
                                // nothing.
                                String content = editText.getText().toString().trim();
                                if (!TextUtils.isEmpty(content)) {
                                    Map<String, String> paramMap = new HashMap<>();
                                    paramMap.put("anchorId", String.valueOf(mAnchorId));
                                    paramMap.put("content", content);
                                    // The message appears in the list once the re-fetch after a
                                    // successful post returns.
                                    post("sendMessage", paramMap);
                                }
                            }
                        }).show();
                break;
            case R.id.share_iv:
                share(getString(R.string.share));
                break;
        }
    }

    /**
     * Opens the system share chooser with title as its heading; the text uses the nickname and
     * chat room id from the current mInfo.
     */
    protected void share(String title) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                getString(R.string.share_text, mInfo.t_nickName, mInfo.t_chat_room_id));
        startActivity(Intent.createChooser(intent, title));
    }

    protected static String[] nicks(List<PKManBean> beans) {
        // A null list gives an empty array, so the dialogs built from it show no items.
        String[] nicks = new String[beans == null ? 0 : beans.size()];
        for (int i = 0; i < nicks.length; i++) {
            nicks[i] = beans.get(i).t_nickName;
        }
        return nicks;
    }

    @Override
    protected void onDestroy() {
        // Removes the tick and every other pending message, so no fetch or redraw starts after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

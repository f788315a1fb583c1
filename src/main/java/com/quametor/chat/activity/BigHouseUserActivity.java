package com.quametor.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.tillusory.tiui.TiPanelLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.quametor.chat.R;
import com.quametor.chat.base.BaseActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class BigHouseUserActivity extends BaseActivity {
    TXCloudVideoView mVideoView;
    ImageView mFurryCoverIv;
    TextView mLiveEndTv;
    ImageView mHeadIv;
    TextView mNickTv;
    TextView mIdCardTv;
    TextView mFocusTv;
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
    FrameLayout mPkContentFl;
    ImageView mExitLinkIv;
    ImageView mLinkIv;
    FrameLayout mLinkInfoFl;
    ImageView mLinkUserHeadIv;
    TXCloudVideoView mLinkVideoView;

    public static void startBigHouseUserActivity(Activity activity, int chatRoomId, int anchorId) {
        activity.startActivity(new Intent(activity, BigHouseUserActivity.class));
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_big_house_user_layout);
    }

    @Override
    protected void onContentAdded() {
    }

    public void onClick(View v) {
    }
}

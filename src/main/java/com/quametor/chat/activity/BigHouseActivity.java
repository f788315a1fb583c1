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

public class BigHouseActivity extends BaseActivity {
    TXCloudVideoView mBigCloudView;
    TXCloudVideoView mSmallRightCloudView;
    TextView mLiveEndTv;
    FrameLayout mStartLiveFl;
    FrameLayout mLivingLayoutFl;
    EditText mCodeEt;
    ImageView mCoverIv;
    TiPanelLayout mTiPanelLayout;
    LinearLayout mStartBottomLl;
    ImageView mHeadIv;
    TextView mNickTv;
    TextView mIdCardTv;
    TextView mTotalNumberTv;
    RecyclerView mTopUserRv;
    ImageView mCameraIv;
    RecyclerView mMessageRv;
    LinearLayout mGiftContainerLl;
    LinearLayout mTopInfoLl;
    SVGAImageView mGifSv;
    ImageView mPkIv;
    ImageView mExitPkIv;
    FrameLayout mPkLoadingFl;
    ImageView mPkLoadingIv;
    FrameLayout mCountTimeFl;
    LinearLayout mPkTimeLl;
    TextView mPkTimeTv;
    LinearLayout mPunishTimeLl;
    TextView mPunishTimeTv;
    RelativeLayout mGiftNumberRl;
    TextView mLeftGiftNumberTv;
    TextView mRightGiftNumberTv;
    ProgressBar mLeftGiftPb;
    ProgressBar mRightGiftPb;
    ImageView mLeftResultIv;
    ImageView mRightResultIv;
    FrameLayout mFinkInfoFl;
    ImageView mLinkUserHeadIv;
    ImageView mExitLinkIv;
    ImageView mLinkIv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_big_house_layout);
    }

    @Override
    protected void onContentAdded() {
    }

    public void onClick(View v) {
    }
}

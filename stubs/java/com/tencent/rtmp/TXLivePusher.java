/*
 * Uses no camera or stream: preview only tints the view per camera side, and startPusher returns
 * -1 before any preview.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 替身: 直播 SDK 的推流器. 这里没有摄像头和推流服务, 预览时画面控件显示底色 (前后摄像头颜色不同).
 */
public class TXLivePusher {
    private TXCloudVideoView mView;
    private boolean mFrontCamera = true;
    private String mUrl;

    public TXLivePusher(Context context) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mView = view;
        view.setBackgroundColor(mFrontCamera ? 0xFF37474F : 0xFF4E342E);
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
        if (mView != null) {
            startCameraPreview(mView);
        }
    }

    public int startPusher(String url) {
        mUrl = url;
        return mView == null ? -1 : 0;
    }

    public boolean isPushing() {
        return mUrl != null;
    }

    public void stopPusher() {
        mUrl = null;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        if (mView != null && clearLastFrame) {
            mView.setBackgroundColor(0);
        }
        mView = null;
    }
}

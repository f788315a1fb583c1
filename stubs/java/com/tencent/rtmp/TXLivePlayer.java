/*
 * Decodes nothing: startPlay only tints the view, returning -1 without a view or URL.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 替身: 直播 SDK 的播放器. 这里不拉流解码, 播放时画面控件显示底色.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    private TXCloudVideoView mView;
    private String mUrl;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public int startPlay(String url, int type) {
        if (mView == null || url == null) {
            return -1;
        }
        mUrl = url;
        mView.setBackgroundColor(0xFF263238);
        return 0;
    }

    public boolean isPlaying() {
        return mUrl != null;
    }

    public int stopPlay(boolean clearLastFrame) {
        mUrl = null;
        if (mView != null && clearLastFrame) {
            mView.setBackgroundColor(0);
        }
        return 0;
    }
}

/*
 * Shows no beauty controls, only a plain FrameLayout.
 */
package cn.tillusory.tiui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 替身: 美颜 SDK 的面板, 这里只是一个普通的布局.
 */
public class TiPanelLayout extends FrameLayout {
    public TiPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

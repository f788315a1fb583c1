/*
 * Plays no SVGA animation, unlike the library; it is only an ImageView.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 替身: SVGA 动画控件, 这里只是一个普通的 ImageView.
 */
public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

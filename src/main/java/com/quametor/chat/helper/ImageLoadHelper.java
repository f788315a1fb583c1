/*
 * Single Glide helper that the adapters use for round head images.
 */
package com.quametor.chat.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.quametor.chat.R;

public class ImageLoadHelper {

    /**
     * 圆形头像, 加载中和失败时显示默认头像
     */
    public static void glideShowCircleImageWithUrl(Context context, String url, ImageView imageView) {
        Drawable head = ContextCompat.getDrawable(context, R.drawable.default_head_img);
        // Glide.with(context) ties the load to that context's lifecycle, so a load started with an
        // Activity stops when the Activity is destroyed.
        Glide.with(context).load(url).placeholder(head).error(head).circleCrop().into(imageView);
    }
}

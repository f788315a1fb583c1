/*
 * Shows short toasts. Every overload ends in the last one, which uses the application context. The
 * overload without a context needs AppManager to have been created already.
 */
package com.quametor.chat.util;

import android.content.Context;
import android.widget.Toast;

import com.quametor.chat.base.AppManager;

public class ToastUtil {

    public static void showToast(String text) {
        showToast(AppManager.getInstance(), text);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Untyped callback: the adapters pass either a bean or an Integer, so receivers must cast.
 */
package com.quametor.chat.listener;

public interface OnOptionSuccessListener {
    void onOptionSuccess(Object... objects);
}

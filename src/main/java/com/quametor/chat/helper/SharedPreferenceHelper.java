/*
 * Stores and restores the signed-in account in one private preferences file. Save and get must use
 * the same three key strings.
 */
package com.quametor.chat.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.quametor.chat.bean.ChatUserInfo;

public class SharedPreferenceHelper {

    private static final String ACCOUNT = "account_info";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
    }

    public static void saveAccountInfo(Context context, ChatUserInfo info) {
        // apply() updates memory at once and writes to disk later, so a getAccountInfo call right
        // after already sees the new values.
        getSp(context).edit().putInt("t_id", info.t_id).putString("nickName", info.nickName)
                .putString("headUrl", info.headUrl).apply();
    }

    public static ChatUserInfo getAccountInfo(Context context) {
        SharedPreferences sp = getSp(context);
        // Returns a new object on every call; an empty store yields t_id 0 and empty strings,
        // never null.
        ChatUserInfo info = new ChatUserInfo();
        info.t_id = sp.getInt("t_id", 0);
        info.nickName = sp.getString("nickName", "");
        info.headUrl = sp.getString("headUrl", "");
        return info;
    }
}

/*
 * Account fields that SharedPreferenceHelper saves and restores under matching keys.
 */
package com.quametor.chat.bean;

/**
 * 登录用户信息
 */
public class ChatUserInfo {
    public int t_id;
    public String nickName;
    public String headUrl;
}

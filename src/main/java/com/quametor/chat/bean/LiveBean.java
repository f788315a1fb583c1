/*
 * Plain data holder for one live room list entry, with no behavior.
 */
package com.quametor.chat.bean;

/**
 * 直播间
 */
public class LiveBean {
    public int t_user_id;// 主播id
    public int t_chat_room_id;
    public String t_nickName;
    public int t_is_password;// 1: 有密码
}

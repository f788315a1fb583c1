package com.quametor.chat.bean;

/**
 * 直播间里的用户(主播, 观众, 连线和 PK 对象)
 */
public class PKManBean {
    public int t_user_id;
    public String t_nickName;
    public String t_handImg;
}

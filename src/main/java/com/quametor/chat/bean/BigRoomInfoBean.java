package com.quametor.chat.bean;

import java.util.List;

/**
 * 直播间状态 (getBigRoomInfo / openBigRoom)
 */
public class BigRoomInfoBean {
    public int t_user_id;// 主播
    public String t_nickName;
    public String t_handImg;
    public int t_chat_room_id;
    public int t_is_live;
    public String t_live_url;
    public int total_number;// 观众人数
    public List<PKManBean> users;
    public List<String> messages;
    public List<String> gifts;// 本场收到的礼物
    public int link_level;
    public PKManBean link_user;
    public List<PKManBean> applicants;// 连线申请 (主播)
    public PKManBean pk_invite;// 收到的 PK 邀请 (主播)
    public int pk_wait;// 发出的 PK 邀请等待应答 (主播)
    public PKManBean pk_user;// PK 对方主播
    public String pk_live_url;
    public int pk_time;// PK 剩余秒数
    public int punish_time;// 惩罚剩余秒数
    public int pk_gold;
    public int pk_other_gold;
    public int is_follow;
    public String sh_end_time;// 守护到期时间
}

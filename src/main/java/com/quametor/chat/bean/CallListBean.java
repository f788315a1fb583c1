/*
 * Plain data holder for one call record row, with no behavior.
 */
package com.quametor.chat.bean;

/**
 * 通话记录
 */
public class CallListBean {
    public String t_nickName;
    public String t_handImg;
    public String t_create_time;// 开始时间
    public int t_call_time;// 通话时长(秒)
}

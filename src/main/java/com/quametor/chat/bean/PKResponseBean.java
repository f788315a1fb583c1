package com.quametor.chat.bean;

/**
 * PK 邀请结果
 */
public class PKResponseBean {
    public int pkId;
}

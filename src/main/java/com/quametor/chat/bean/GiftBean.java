/*
 * Plain data holder for a gift's id, name and gold value.
 */
package com.quametor.chat.bean;

public class GiftBean {
    public int t_gift_id;
    public String t_gift_name;
    public int t_gift_gold;
}

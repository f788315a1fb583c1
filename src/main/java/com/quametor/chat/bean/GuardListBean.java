/*
 * Guard package data; OpenGuardRecyclerAdapter toggles isSelected for single selection.
 */
package com.quametor.chat.bean;

/**
 * 守护套餐
 */
public class GuardListBean {
    public int id;
    public int gold;
    public String t_name;
    public boolean isSelected;
}

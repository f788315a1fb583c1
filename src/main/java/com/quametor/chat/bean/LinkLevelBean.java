/*
 * One selectable level; after a click SetLinkLevelRecyclerAdapter leaves only one selected.
 */
package com.quametor.chat.bean;

public class LinkLevelBean {
    public int level;
    public boolean isSelected;
}

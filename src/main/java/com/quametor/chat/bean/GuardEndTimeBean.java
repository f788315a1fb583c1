/*
 * Holds a single end-time string, with no parsing or checks.
 */
package com.quametor.chat.bean;

public class GuardEndTimeBean {
    public String sh_end_time;
}

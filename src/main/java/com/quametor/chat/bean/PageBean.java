package com.quametor.chat.bean;

import java.util.List;

/**
 * 分页数据: 不同接口放在 data 或 list 里
 */
public class PageBean<T> {
    public List<T> data;
    public List<T> list;
}

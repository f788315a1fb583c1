/*
 * Response envelope holding a status, a message and a list payload of T.
 */
package com.quametor.chat.base;

import java.util.List;

/**
 * 接口返回: m_object 为列表
 */
public class BaseListResponse<T> {
    public int m_istatus;
    public String m_strMessage;
    public List<T> m_object;
}

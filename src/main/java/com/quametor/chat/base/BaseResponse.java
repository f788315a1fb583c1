package com.quametor.chat.base;

/**
 * 接口返回: m_istatus 为 1 表示成功
 */
public class BaseResponse<T> {
    public int m_istatus;
    public String m_strMessage;
    public T m_object;
}

/*
 * Turns a map into one fastjson string; the tests send such strings as the form field param.
 */
package com.quametor.chat.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class ParamUtil {

    /**
     * 请求参数转成 JSON 字符串
     */
    public static String getParam(Map<String, ?> paramMap) {
        return JSON.toJSONString(paramMap);
    }
}

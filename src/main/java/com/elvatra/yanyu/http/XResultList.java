/*
 * Parses a server response whose data is a list of clazz objects, giving code -1 and a fixed
 * message when the JSON cannot be read.
 */
package com.elvatra.yanyu.http;

import java.util.List;

/**
 * Envelope {code, msg, data} with data as a list.
 */
public class XResultList<T> {

    public int code;
    public String msg;
    public List<T> data;

    public static <T> XResultList<T> fromJson(String json, Class<T> clazz) {
        XResultList<T> result = XResult.read(json, XResultList.class, clazz);
        if (result == null) {
            result = new XResultList<>();
            result.code = -1;
            result.msg = "获取数据失败";
        }
        return result;
    }
}

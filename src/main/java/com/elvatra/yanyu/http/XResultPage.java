package com.elvatra.yanyu.http;

/**
 * Envelope {code, msg, data} with data as one page of a list.
 */
public class XResultPage<T> {

    public int code;
    public String msg;
    public XPage<T> data;

    public static <T> XResultPage<T> fromJson(String json, Class<T> clazz) {
        // data is read as an XPage typed by clazz. Malformed JSON gives code -1, as in XResult.
        XResultPage<T> result = XResult.read(json, XResultPage.class, clazz);
        if (result == null) {
            result = new XResultPage<>();
            result.code = -1;
            result.msg = "获取数据失败";
        }
        return result;
    }
}

/*
 * Formats a millisecond timestamp with a pattern in the default locale and time zone, using a new
 * formatter on each call.
 */
package com.elvatra.yanyu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XDateUtil {

    /**
     * 毫秒时间按格式转为文字, 如 yyyy-MM-dd
     */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format).format(new Date(milliseconds));
    }
}

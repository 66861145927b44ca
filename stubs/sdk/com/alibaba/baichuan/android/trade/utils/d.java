package com.alibaba.baichuan.android.trade.utils;

/**
 * Part of the trade SDK that its url model c uses (written here, the SDK is not served).
 */
public class d {

    /**
     * Equality of two strings that takes nulls: two nulls are equal.
     */
    public static boolean a(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

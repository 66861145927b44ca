/*
 * Shared event type codes and a login page url; MainActivity opens the kinds tab on 10 and the
 * cart tab on 150.
 */
package com.talrezo.site1255174697;

public class Const {
    public static final int JUMP_KINDS = 10;    // 跳转分类
    public static final int JUMP_CLICK = 17;
    public static final int JUMP_CLICK_LIST = 15;
    public static final int JUMP_CART = 150;    // 跳转购物车

    public static String LOGIN_URL = "https://h5.m.taobao.com/mlapp/mytaobao.html#mlapp-mytaobao";
}

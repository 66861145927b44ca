/*
 * Holds the server endpoints the app calls, each built by appending a fixed path to the host
 * returned by XMeatData.getHostUrl(), plus a fixed image base. The fields are static and not
 * final, so each value is computed once when the class is first loaded; a host change after that
 * is not picked up unless a field is reassigned.
 */
package com.talrezo.site1255174697;

import com.elvatra.yanyu.XMeatData;

public final class ConstHost {

    /**
     * 完整图片地址
     */
    public static String IMG_BASE_URL = "http://203.0.113.44" ;

    /**
     * 首页-分类名称
     */
    public static String INDEX_TOP_NAME = XMeatData.getHostUrl() + "index.php/app/Yyshop/getGoodsClass";

    /**
     * 首页-banner
     */
    public static String INDEX_BANNER = XMeatData.getHostUrl() + "index.php/app/Yyshop/getIndexAdv";

    /**
     * 首页超级大牌
     */
    public static String SUPER_BIG_URL = XMeatData.getHostUrl() + "index.php/app/Yyshop/veryBig";

    /**
     * 商品分类（独立）
     */
    public static String KINDS_ALONE_URL = XMeatData.getHostUrl() + "index.php/app/Yyshop/getTopType";

    /**
     * 商品标签
     */
    public static String GOODS_TAG_URL = XMeatData.getHostUrl() + "index.php/app/Yyshop/getGoods";

    /**
     * 商品列表
     */
    public static String GOODS_LIST_URL = XMeatData.getHostUrl() + "index.php/app/Yyshop/getGoodsList";

    /**
     * fenlei logo
     */
    public static String LOGO_URL = XMeatData.getHostUrl() + "index.php/app/Yyshop/getIndexLog";

    /**
     * fenlei标签
     */
    public static String TAG_URL = XMeatData.getHostUrl() + "index.php/app/Yyshop/getGoodsTag";

    /**
     * 购买商品访问的页面
     */
    public static String GET_GOODS_URL = XMeatData.getHostUrl() + "index.php/app/yyapp/index.html";

    /**
     * 帮助
     */
    public static String HELP_URL = XMeatData.getHostUrl() + "index.php/app/Yyshop/getHelp";
    /**
     * 分享
     */
    public static String SHARE_URL = XMeatData.getHostUrl() + "index.php/shop/Indexwap/index";

    /**
     * 授权
     */
    public static String LOGIN_URL = XMeatData.getHostUrl() + "index.php/shop/Indexwap/shouquan";
}

/*
 * Holds the server endpoint addresses, each built by appending a fixed path to the host that
 * XMeatData resolves. Because they are static final, each is computed once when this class is
 * first loaded, so later changes to the host do not reach them.
 */
package com.elvatra.yanyu;

/**
 * 接口文件
 *
 */

public final class XConstHOST {
    //登陆
    public static final String LOGIN_URL = XMeatData.getHostUrl() + "index.php/App/Login/login";

    public static final String GET_USER_INFO_URL = XMeatData.getHostUrl() + "index.php/App/Common/getmembermassage";
    public static final String GET_SMS_CODE_URL = XMeatData.getHostUrl() + "index.php/App/Login/registerPhoneCaptcha";
    public static final String GET_EMAIL_CODE_URL = XMeatData.getHostUrl() + "index.php/App/Login/registerEmailCaptcha";
    public static final String GET_UPDATE_CODE_URL = XMeatData.getHostUrl() + "index.php/App/Login/changeCodeCaptcha";
    public static final String MOBILE_REGISTER_URL = XMeatData.getHostUrl() + "index.php/App/Login/phoneRegister";
    public static final String EMAIL_REGISTER_URL = XMeatData.getHostUrl() + "index.php/App/Login/emailRegister";

}

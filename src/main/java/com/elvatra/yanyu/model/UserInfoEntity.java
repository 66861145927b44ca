/*
 * Holds one user's profile as a plain data object: account fields, third-party login identifiers
 * and nicknames, area, birth date and profile text. A Jackson annotation reads the JSON key key_id
 * into uid. Most fields are public and read directly, while the private ones are reached through
 * getter/setter pairs. Several derived getters turn stored values into display form: the *Text
 * getters and getArea_name_list substitute the placeholder 未填写 for empty values, getDateofbirthYMD
 * formats the birth date, and getSexInt parses sex to a number.
 */
package com.elvatra.yanyu.model;

import android.text.TextUtils;

import com.elvatra.yanyu.utils.XDateUtil;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID declared, so Java derives one from the class
 * shape; adding, removing or retyping fields changes it and stops older serialized instances from
 * being read back.
 */
public class UserInfoEntity implements Serializable {

    /**
     * Int codes with shared values; event_type also defaults to 0, so an unset event_type compares
     * equal to EVENT_UPDATE.
     */
    public static final int EVENT_UPDATE = 0;
    public static final int EVENT_LOGIN = 1;
    public static final int EVENT_LOGOUT = 2;
    public static final int EVENT_REG_MOBILE = 3;
    public static final int EVENT_REG_EMAIL = 3;


    /**
     * Jackson reads and writes this field under the JSON key key_id rather than uid.
     */
    @JsonProperty("key_id")
    public int uid;
    public String parentmobile;


    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    private String tuijianrenid;


    public int auth;
    public String update;

    private String encrypt;

    //地区名
    public String area_list_name;

    //地区id
    public String area_id;

    //地区名
    private String area_name_list;

    //地区id
    private String area_id_list;


    public String code;

    private String signature;

    public String groupid;

    public String weibo_nickname;

    public String wechat_nickname;

    public String qq_nickname;

    public String wechat_open_id;

    public String weibo_open_id;

    public String qq_open_id;

    public String status;

    private String heard_img;

    private String open_id;

    public String wechat_img_url;

    public String weibo_img_url;

    public String qq_img_url;

    private String third_type_name;

    private String third_type;


    /**
     * These string fields start as empty strings rather than null, so on a fresh instance they
     * read as "" until something assigns them, and a null assignment replaces that default.
     */
    public String mobile = "";
    public String email;
    public String password = "";
    public String username = "";
    public String nickname = "";
    public String portrait;
    public String avatar = "";
    public long update_time = 0;
    public long reg_time = 0;
    public String token = "";
    public int event_type = 0;
    public long lastUpdateTime;
    /**
     * Default when nothing is set; getDateofbirth1000 scales it by 1000, giving -288000000 for
     * formatting.
     */
    private long dateofbirth = -288000;

    /**
     * Scales the stored value through getDateofbirth1000 and formats the result with XDateUtil
     * using the year-month-day pattern yyyy-MM-dd.
     */
    public String getDateofbirthYMD() {
        return XDateUtil.getStringByFormat(getDateofbirth1000(), "yyyy-MM-dd");
    }

    //性别id
    public String sex;
    //性别
    public String sex_name;

    public String name;

    //头像地址
    public String header_img;

    private String login;//登陆次数

    private String money;//用户钱包

    private String credits;//用户积分

    private String reg_ip;//注册ip

    private String last_login_ip;//用户最后一次登陆ip

    private String last_login_time;//用户最后一个登陆时间

    private String model_id;

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getTuijianrenid() {
        return tuijianrenid;
    }

    public void setTuijianrenid(String tuijianrenid) {
        this.tuijianrenid = tuijianrenid;
    }

    public String getPaypasswrod() {
        return paypasswrod;
    }

    public void setPaypasswrod(String paypasswrod) {
        this.paypasswrod = paypasswrod;
    }

    private String paypasswrod;

    public String getHeard_img() {
        return heard_img;
    }

    public void setHeard_img(String heard_img) {
        this.heard_img = heard_img;
    }

    public String getThird_type() {
        return third_type;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    /**
     * Returns the placeholder 未填写 when the stored list is null or empty, so this getter never
     * returns either, and a stored value equal to the placeholder looks the same as an unset one.
     */
    public String getArea_name_list() {
        return TextUtils.isEmpty(area_name_list) ? "未填写" : area_name_list;
    }

    public void setArea_name_list(String area_name_list) {
        this.area_name_list = area_name_list;
    }

    public String getArea_id_list() {
        return area_id_list;
    }

    public void setArea_id_list(String area_id_list) {
        this.area_id_list = area_id_list;
    }

    //粉丝数
    private String fans_num;

    public String getSignature() {
        return signature;
    }

    /**
     * Display form of signature: the same placeholder when empty, else the stored text;
     * getSignature still returns the raw value, null included.
     */
    public String getSignatureText() {
        return TextUtils.isEmpty(signature) ? "未填写" : signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getDateofbirth() {
        return dateofbirth;
    }

    /**
     * Multiplies in long arithmetic, e.g. 86400 becomes 86400000; the result is what
     * getDateofbirthYMD hands to the formatter.
     */
    public long getDateofbirth1000() {
        return dateofbirth * 1000;
    }

    /**
     * Stores the value unscaled; pass it in the same units getDateofbirth returns, since the
     * factor of 1000 is applied only on read.
     */
    public void setDateofbirth(long dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public String getName() {
        return name;
    }

    /**
     * Like getSignatureText, substitutes the placeholder for a null or empty name, leaving getName
     * raw.
     */
    public String getNameText() {
        return TextUtils.isEmpty(name) ? "未填写" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWechat_open_id() {
        return wechat_open_id;
    }

    public void setWechat_open_id(String wechat_open_id) {
        this.wechat_open_id = wechat_open_id;
    }

    public String getWeibo_open_id() {
        return weibo_open_id;
    }

    public void setWeibo_open_id(String weibo_open_id) {
        this.weibo_open_id = weibo_open_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public String getWeibo_nickname() {
        return weibo_nickname;
    }

    public void setWeibo_nickname(String weibo_nickname) {
        this.weibo_nickname = weibo_nickname;
    }

    public String getQq_nickname() {
        return qq_nickname;
    }

    public void setQq_nickname(String qq_nickname) {
        this.qq_nickname = qq_nickname;
    }

    public String getQq_open_id() {
        return qq_open_id;
    }

    public void setQq_open_id(String qq_open_id) {
        this.qq_open_id = qq_open_id;
    }

    public String getSex_name() {
        return sex_name;
    }

    public void setSex_name(String sex_name) {
        this.sex_name = sex_name;
    }

    /**
     * Reads sex_name, not sex, so the displayed text and the number from getSexInt come from two
     * fields that are set independently.
     */
    public String getSexText() {
        return TextUtils.isEmpty(sex_name) ? "未填写" : sex_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Parses sex as a decimal int; null, empty or non-numeric text throws inside parseInt and is
     * swallowed, leaving 0, so "2" gives 2 while "x" or null gives 0, which can't be told apart
     * from a stored "0".
     */
    public int getSexInt() {
        int _sex = 0;
        try {
            _sex = Integer.parseInt(sex);
        } catch (Exception e) {
        }
        return _sex;
    }


    public String getThird_type_name() {
        return third_type_name;
    }

    public void setThird_type_name(String third_type_name) {
        this.third_type_name = third_type_name;
    }
}

/*
 * Resolves the server host from manifest meta-data once and turns relative paths into full URLs
 * against it. A single lazily created instance holds the host, and getHostUrl reads it on every
 * call. getUrlAll and getUrlOSSStyle shape URLs for requests and OSS images. The manifest is read
 * through x.app(), so xUtils must be initialized before the first call.
 */
package com.elvatra.yanyu;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import org.xutils.x;

/**
 * 配置文件
 *
 */

public class XMeatData {

    /**
     * Shared instance, null until getInstance first runs.
     */
    public static XMeatData xMeatData = null;
    /**
     * Stays null when the package info cannot be read or the chosen meta-data key is absent.
     */
    public String HOST_URL = null;          //地址

    public XMeatData(){
        ApplicationInfo appInfo = null;
        try {
                    appInfo = x.app().getPackageManager().getApplicationInfo(x.app().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("获取HOST_URL错误",e);
        }
        if(appInfo!=null) {
            // Bundle.getInt gives 0 for a missing key, which falls to the default branch below.
            int HostType = appInfo.metaData.getInt("HOST_TYPE");
            // Debug builds choose by HOST_TYPE: 1 reads HOST_TEST_URL, 2 reads HOST_RAP_URL, and
            // anything else reads HOST_URL. Release builds always read HOST_URL.
            if (BuildConfig.DEBUG) {
                switch (HostType) {
                    case 1:
                        this.HOST_URL = appInfo.metaData.getString("HOST_TEST_URL");
                        break;
                    case 2:
                        this.HOST_URL = appInfo.metaData.getString("HOST_RAP_URL");
                        break;
                    default:
                        this.HOST_URL = appInfo.metaData.getString("HOST_URL");
                }
            }else{
                this.HOST_URL = appInfo.metaData.getString("HOST_URL");
            }
        }
    }

    /********************************************************************************************************************************************************************************
     * 获取 xMeatData
     *
     * @return xMeatData
     **/
    public static final XMeatData getInstance(){
        // Created on first use and reused afterwards.
        if(xMeatData==null){
            xMeatData = new XMeatData();
        }
        return xMeatData;
    }

    /********************************************************************************************************************************************************************************
     * 获取服务器地址
     ****/
    public static final String getHostUrl(){
        // Logs the host on every call, including once for each constant built in XConstHOST.
        Logger.d("服务器地址:"+getInstance().HOST_URL);
        return getInstance().HOST_URL;
    }

    /********************************************************************************************************************************************************************************
     * 获取详细地址
     *
     * @param url url
     * @return url
     */
    public final static String getUrlAll(String url) {
        // Null or empty input returns an empty string rather than the bare host.
        if (url != null && !url.equals("")) {
            String temp = url.toLowerCase();
            // Absolute URLs, matched case-insensitively, fall through and come back unchanged.
            if (temp.startsWith("http://") || temp.startsWith("https://")) {
            } else {
                // Drops one leading slash so that joining with the host does not double it, as the
                // host is joined the same way the XConstHOST paths are. For example, "/img/a.png"
                // becomes host + "img/a.png", while a lone "/" is kept because its length is 1.
                if(url.length()>1) {
                    String tmp = url.substring(0, 1);
                    if (tmp.equals("/")) {
                        url = url.substring(1, url.length());
                    }
                }
                return XMeatData.getHostUrl() + url;
            }
        } else {
            url = "";
        }
        return url;
    }

    /********************************************************************************************************************************************************************************
     * 获取详细地址
     *
     * @param url url
     * @param type 样式参数, 如 ?x-oss-process=image/resize,m_fixed,h_128,w_128
     * image/resize,p_50
     * @return url
     */
    public final static String getUrlOSSStyle(String url, String type) {
        //当为oss下的图片时
        if (!TextUtils.isEmpty(url)) {
            // The prefix match is case-sensitive. Other URLs, including null or empty ones, are
            // returned as given.
            if (url.startsWith("http://oss.example")) {
                url = url + type;
            }
        }
        return url;
    }


}

/*
 * Turns on scripts and DOM storage for a WebView and lays pages out at their wide viewport, zoomed
 * out to fit the screen, with default caching.
 */
package com.talrezo.site1255174697.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {

    /**
     * 网页设置: scripts, storage and pages fitted to the screen
     */
    public static void setWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}

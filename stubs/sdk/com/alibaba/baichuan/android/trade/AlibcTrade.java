package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.c.a.a.a.c;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

/**
 * Stand-in for the trade SDK's page opener: the page's url gets the extra parameters through the
 * SDK's url model c, then opens in the given WebView, or with an ACTION_VIEW intent. The trade
 * callback is never called, as no order can be placed.
 */
public class AlibcTrade {

    /**
     * The SDK itself uses showParams to choose how the page opens and taokeParams for affiliate
     * ids; this stub ignores both.
     */
    public static void show(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                            AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.loadUrl(url(page, exParams));
    }

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url(page, exParams))));
    }

    private static String url(AlibcBasePage page, Map<String, String> exParams) {
        c url = new c(0, page.getUrl(), null);
        if (exParams != null) {
            for (Map.Entry<String, String> entry : exParams.entrySet()) {
                url.b(entry.getKey(), entry.getValue());
            }
        }
        url.h();
        return url.d();
    }
}

/*
 * Shows a web page passed in through intent extras in a WebView, using the extra title or else the
 * page's own title. Links are loaded in the same WebView, except tel: links, which go to the
 * system; when a link starts with one of several login or order page prefixes, an EventBus event
 * of type 222 is posted before loading it. Back steps through the page history before leaving the
 * activity.
 */
package com.talrezo.site1255174697.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.base.BaseActivity;
import com.talrezo.site1255174697.utils.SystemBarUtils;
import com.talrezo.site1255174697.utils.WebViewUtils;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;

public  class WebActivity extends BaseActivity {
    private String type;
    protected String titlet;//这个是title头信息
    private String url1;//这个是url的地址
    protected WebView webView;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must contain the view with id mWebView, which initView looks up right after.
    setContentView(R.layout.fragment_cart);
    initView();
    SystemBarUtils.setSystemBarColor(this,getWindow().getDecorView());





    Intent intent = getIntent();
    // Placeholder title, kept until the passed title or the page title replaces it.
    setTitle("加载中...");

    if (intent == null) {
        XToastUtil.showToast(WebActivity.this, "请传入参数");
    } else {

        // Extras read here: the url to load, the title for the bar, and type.
        url1 = intent.getStringExtra("url");
        titlet = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        if(titlet != null && !titlet.equals("")){
            setTitle(titlet);
        }
    }

    WebViewUtils.setWebSettings(webView);

    webView.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // The page title is used only when no title (or an empty one) was passed in.
            if(titlet == null || titlet.equals("")){
                setTitle(title);
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space asked for; for example, 5 MB needed gives a 10 MB quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }

    });

    webView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links are handed to the system with ACTION_VIEW so a dialer can handle them,
            // and are not loaded in the WebView.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {

                // Each branch posts the same type 222 event; only the matched url prefix differs,
                // and the url is still loaded afterwards.
                if (url.startsWith("https://pass.tmall.com/add")) {
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = 222;
                    EventBus.getDefault().post(eventEntity);
                }else  if (url.startsWith("https://login.m.tmall.com/")) {
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = 222;
                    EventBus.getDefault().post(eventEntity);
                }else  if (url.startsWith("https://login.m.etao.com")) {
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = 222;
                    EventBus.getDefault().post(eventEntity);
                }else  if (url.startsWith("https://h5.m.taobao.com/awp/base/order.htm")) {
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = 222;
                    EventBus.getDefault().post(eventEntity);
                }else  if (url.startsWith("https://login.m.taobao.com/login.htm")) {
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = 222;
                    EventBus.getDefault().post(eventEntity);
                }else if (url.startsWith("https://buy.m.tmall.com/order/confirmOrderWap.htm")) {
                    EventEntity eventEntity = new EventEntity();
                    eventEntity.type = 222;
                    EventBus.getDefault().post(eventEntity);
                }
                view.loadUrl(url);
            }


            // Returning true stops WebView from loading the url itself, since it is either loaded
            // above or sent out as an intent.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }
    });

    webView.loadUrl(url1);
}

    @Override
    public void onBackPressed() {
        // Walks back through the WebView history first; the activity closes only when there is no
        // page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.mWebView);
    }
}

/*
 * Opens a product detail page in an embedded WebView through the trade SDK's H5 mode, passing the
 * "url" extra to the detail page. The header shows the "title" extra, or the page title when that
 * extra is missing. A custom WebViewClient hands phone links to the system and posts type 222
 * events for three login prefixes. It loads only http and https links in place. An EventBus
 * subscriber stores incoming cookie strings for url1; registration happens in onCreate after
 * loading starts and ends in onDestroy.
 */
package com.talrezo.site1255174697.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.base.BaseActivity;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.FontIconView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebItemIdActivity extends BaseActivity {

	protected WebView webView;
	protected FontIconView fiTitle;
	/**
	 * Title from the intent; when it is null or empty, the page title fills the header instead.
	 */
	protected String titlet;

	/**
	 * Handed to AlibcDetailPage as is and used as the cookie target in onEvent.
	 */
	private String url1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_web);
		// initView must run first, because load and the title code use webView and fiTitle.
		initView();
		//Url跳转
		Intent intent = getIntent();
		setTitle("加载中...");
		if (intent == null) {
			XToastUtil.showToast(this, "请传入参数");
		} else {
			url1 = intent.getStringExtra("url");
			titlet = intent.getStringExtra("title");
			if (titlet != null && !titlet.equals("")){
				fiTitle.setText(titlet);
			}

		}
		// Runs even when no intent was given, in which case url1 is null.
		load();
		EventBus.getDefault().register(this);
	}

	/**
	 * 在当前 WebView 中以 H5 方式打开商品详情页
	 */
	private void load(){
		Map<String, String> exParams = new HashMap<>();
		exParams.put("isv_code", "appisvcode");
		//强制使用H5页面
		AlibcTradeSDK.setForceH5(true);

		AlibcBasePage page = new AlibcDetailPage(url1);//详情

		AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		AlibcTrade.show(this, webView, new WebViewClient() {
			//覆盖shouldOverrideUrlLoading 方法
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Phone links open through ACTION_VIEW, and no cookie sync is started here.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					// Each of the three login prefixes posts a type 222 event; the URL is then
					// still loaded below if it is http or https.
					if (url.startsWith("https://pass.tmall.com/add")) {
						EventEntity event = new EventEntity();
						event.type = 222;
						EventBus.getDefault().post(event);
					}else if (url.startsWith("https://login.m.tmall.com/")) {
						EventEntity event = new EventEntity();
						event.type = 222;
						EventBus.getDefault().post(event);
					}else if (url.startsWith("https://login.m.etao.com")) {
						EventEntity event = new EventEntity();
						event.type = 222;
						EventBus.getDefault().post(event);
					}
					// Any other scheme is dropped: nothing loads it, and returning true stops the
					// WebView from trying.
					if (url.startsWith("http:") || url.startsWith("https:")) {
						view.loadUrl(url);
					}
				}
				return true;
			}
		}, new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page title is shown only when no title (or an empty one) came in the intent.
				if (titlet == null || titlet.equals("")){
				   fiTitle.setText(title);
				}
			}
		}, page, showParams, null, exParams, new AlibcTradeCallback() {
			// Both trade callbacks are empty, so outcomes reported by the SDK are ignored.
			@Override
			public void onTradeSuccess(TradeResult tradeResult) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	/**
	 * 主线程
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventEntity event){
		CookieSyncManager.createInstance(WebItemIdActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);  // 允许接收Cookie
		// 设置一些Cookie
		if (event != null && event.type == 6666){
			cookieManager.setCookie(url1, event.state);
		}else if (event != null && event.type == 9999){
			cookieManager.setCookie(url1, event.state);
		}
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onBackPressed() {
		// Back goes through the WebView history before it closes the activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private void initView(){
		webView = (WebView) findViewById(R.id.mWebView);
        fiTitle = (FontIconView) findViewById(R.id.fi_title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so the bus stops delivering to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
}

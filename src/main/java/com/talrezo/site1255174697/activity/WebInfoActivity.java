/*
 * Shows the page named by the "url" extra in an embedded WebView through the trade SDK's H5 mode.
 * The header shows the "title" extra, or the page's own title when that extra is missing. A custom
 * WebViewClient hands phone links to the system, posts type 222 events for certain login and order
 * pages, and loads every other link in place. An EventBus subscriber stores incoming cookie
 * strings for url1. The activity registers on the bus in onCreate after loading starts and
 * unregisters in onDestroy.
 */
package com.talrezo.site1255174697.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.alibaba.baichuan.android.trade.page.AlibcPage;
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

public class WebInfoActivity extends BaseActivity {

	/**
	 * Filled by initView; loadData and onBackPressed assume initView has already run.
	 */
	protected WebView webView;
	protected FontIconView fiTitle;
	/**
	 * Title from the intent; when it is null or empty, onReceivedTitle puts the page title in the
	 * header instead.
	 */
	protected String titlet;
	/**
	 * Page address from the intent; onEvent also uses it as the target for cookies.
	 */
	private String url1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_web);
		// The views must be looked up before the title is set and before loadData uses webView.
		initView();
		//Url跳转
		Intent intent = getIntent();
		setTitle("加载中...");
		// With no intent, url1 and titlet stay null and loadData still runs.
		if (intent == null) {
			XToastUtil.showToast(this, "请传入参数");
		} else {
			url1 = intent.getStringExtra("url");
			titlet = intent.getStringExtra("title");
			if (titlet != null && !titlet.equals("")){
				fiTitle.setText(titlet);
			}
		}
		loadData();
		// Registering lets onEvent receive EventEntity posts, including the type 222 events this
		// page posts itself.
		EventBus.getDefault().register(this);
	}

	private void initView(){
		webView = (WebView) findViewById(R.id.mWebView);
		fiTitle = (FontIconView) findViewById(R.id.fi_title);
	}

	/**
	 * 在当前 WebView 中以 H5 方式打开 url1
	 */
	protected void loadData() {
		Map<String, String> exParams = new HashMap<>();
		exParams.put("isv_code", "appisvcode");
		//强制使用H5页面
		AlibcTradeSDK.setForceH5(true);
		AlibcBasePage page = new AlibcPage(url1);
		AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
		// JavaScript and DOM storage are turned on before show, so the first page load already has
		// them.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		AlibcTrade.show(this, webView, new WebViewClient() {
			//覆盖shouldOverrideUrlLoading 方法
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Cookie sync starts on every navigation, so cookies set in onEvent are flushed
				// while the user browses.
				CookieSyncManager.createInstance(WebInfoActivity.this);
				CookieSyncManager.getInstance().startSync();
				// Phone links go to whichever app handles ACTION_VIEW for the tel: URI and are not
				// loaded here.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				    startActivity(intent);
				} else {
					// Each of the six login and order prefixes below posts the same type 222
					// event. Matching is by prefix, so a query string after the prefix still
					// matches, and URLs that match none are simply loaded.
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
					}else if (url.startsWith("https://h5.m.taobao.com/awp/base/order.htm")) {
						EventEntity event = new EventEntity();
						event.type = 222;
						EventBus.getDefault().post(event);
					}else if (url.startsWith("https://login.m.taobao.com/login.htm")) {
						EventEntity event = new EventEntity();
						event.type = 222;
						EventBus.getDefault().post(event);
					}else if (url.startsWith("https://buy.m.tmall.com/order/confirmOrderWap.htm")) {
						EventEntity event = new EventEntity();
						event.type = 222;
						EventBus.getDefault().post(event);
					}
					// Every URL that is not a tel: link is loaded in this same WebView, whether or
					// not it matched a prefix.
					view.loadUrl(url);
				}
				// Returning true tells the WebView the navigation is handled here, so the loadUrl
				// call above is what actually loads the page.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		}, new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				 super.onReceivedTitle(view, title);
				 // A title passed in the intent wins; the page title is used when none or an empty
				 // one was passed.
				 if (titlet == null || titlet.equals("")){
					  // Example: with an empty "title" extra, a page titled X shows X; with
					  // "title" set to Y, Y stays.
					  fiTitle.setText(title);
				 }
			}
		}, page, showParams, null, exParams, new AlibcTradeCallback() {
			// Both trade callbacks are empty, so outcomes reported by the SDK are ignored here.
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
		// Cookies are accepted on every event, but only types 6666 and 9999 set one; each stores
		// event.state as a cookie string for url1.
		CookieSyncManager.createInstance(WebInfoActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);  // 允许接收Cookie
		// 设置一些Cookie
		if (event != null && event.type == 6666){
			cookieManager.setCookie(url1, event.state);
		}else if (event != null && event.type == 9999){
			cookieManager.setCookie(url1, event.state);
		}
		// Flushes the cookie store on every event, including events that set nothing.
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView history first and closes the activity only when there is nothing
		// left to go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the bus stops delivering to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}

}

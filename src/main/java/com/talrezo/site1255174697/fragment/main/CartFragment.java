/*
 * Opens a trade SDK page inside this fragment's WebView, with the title and the page chosen by two
 * overridable methods. onCreateView inflates the layout and sets the title text. It then applies
 * the WebViewUtils settings to the WebView and asks AlibcTrade.show to load getPage() there as an
 * H5 page. MyFragment changes only getTitle and getPage.
 */
package com.talrezo.site1255174697.fragment.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车: the cart page opened through the trade SDK in this page's WebView.
 */
public class CartFragment extends Fragment {

    protected WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, null);
        ((TextView) view.findViewById(R.id.fi_title)).setText(getTitle());
        webView = (WebView) view.findViewById(R.id.mWebView);
        // The settings are applied before show, so the page loads with them in place.
        WebViewUtils.setWebSettings(webView);
        // Extra parameters sent with the page request; isv_code carries a fixed value.
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        AlibcTrade.show(getActivity(), webView, new WebViewClient(), new WebChromeClient(), getPage(),
                new AlibcShowParams(OpenType.H5, false), null, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
        return view;
    }

    /**
     * Overridable: the string resource shown as the page title.
     */
    protected int getTitle() {
        return R.string.shop_cart;
    }

    /**
     * Overridable: the SDK page loaded into the WebView. A new page object is made each time the
     * view is created.
     */
    protected AlibcBasePage getPage() {
        return new AlibcMyCartsPage();
    }
}

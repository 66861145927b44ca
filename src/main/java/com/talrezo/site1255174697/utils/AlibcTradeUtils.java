/*
 * Opens shopping pages either as H5 pages through the Alibaba Baichuan trade SDK or in the app's
 * own web activities. The two SDK paths build the same extra params and show options and differ
 * only in the page, a link or the cart. Their callbacks are empty, so trade outcomes are not
 * reported back to the caller.
 */
package com.talrezo.site1255174697.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.talrezo.site1255174697.activity.WebItemIdActivity;
import com.talrezo.site1255174697.activity.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class AlibcTradeUtils {
    public static void showNativeUrl(Activity activity,String url){
        /***********以链接的形式打开商品【外链】*********/

        Map<String, String> exParams = new HashMap<String, String>();
        // The isv_code extra is sent with each SDK page shown here.
        exParams.put("isv_code", "appisvcode");

        // This is an SDK-wide setting, so it stays on for later SDK pages too.
        AlibcTradeSDK.setForceH5(true);


        final AlibcBasePage alibcPage = new AlibcPage(url);//taoke商品链接
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);

        // The null argument leaves out taoke parameters.
        AlibcTrade.show(activity, alibcPage, alibcShowParams, null, exParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    public static void showUrl(Activity activity,String url){

        activity.startActivity(new Intent(activity,WebActivity.class).putExtra("url",url));
    }
    public static void showItemId(Activity activity,String id){

        // The item id travels under the "url" key, so WebItemIdActivity must read it from there.
        activity.startActivity(new Intent(activity,WebItemIdActivity.class).putExtra("url",id));
    }

    public static void showShopCart(Activity activity){
        Map<String, String> exParams = new HashMap<String, String>();
        exParams.put("isv_code", "appisvcode");

        AlibcTradeSDK.setForceH5(true);


        final AlibcBasePage alibcPage = new AlibcMyCartsPage();
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);

        AlibcTrade.show(activity, alibcPage, alibcShowParams, null, exParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }
}

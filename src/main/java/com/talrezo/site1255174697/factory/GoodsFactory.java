/*
 * Posts goods requests to the backend's goods endpoint and maps the JSON reply onto a model class.
 * The private post does the shared work. It sends method and params as body fields, parses the
 * reply with XResult.MAPPER into the requested class, and passes error, cancel and finish through
 * unchanged. getGoods wraps the parsed MallEntity further into an XResultPage, taking the page
 * number from the caller and the page size from the params. The two detail methods hand the parsed
 * entity straight to their caller.
 */
package com.talrezo.site1255174697.factory;

import android.content.Context;

import com.talrezo.site1255174697.ConstHost;
import com.talrezo.site1255174697.model.MallEntity;
import com.talrezo.site1255174697.model.MallObjectEntity;
import com.talrezo.site1255174697.model.MallTuiEntity;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XPage;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.XToastUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 商品数据: the backend's goods endpoint runs the named method with the params, a JSON array of
 * single-key objects.
 */
public class GoodsFactory {

    /**
     * Page size of the backend's goods search when the params name none.
     */
    public static final int DEFAULT_PAGE_SIZE = 6;

    /**
     * 搜索商品: answers an XResultPage of the goods with the requested page and the pages that the
     * total results fill.
     */
    public static void getGoods(final Context context, String method, final String params, final int page, final XCallback callback) {
        // A code other than 0 shows msg as a toast and returns without calling onSuccess, while
        // onFinished still reaches the caller.
        post(context, method, params, MallEntity.class, new Callback.CommonCallback<MallEntity>() {
            @Override
            public void onSuccess(MallEntity result) {
                if (result.code != 0) {
                    XToastUtil.showToast(context, result.msg);
                    return;
                }
                // Read from the same params that went out with the request, so the page count uses
                // the size the backend paged by. That is 6 when the params name none.
                int pageSize = getPageSize(params);
                XResultPage<MallEntity.DataBean.ItemsBean.AitaobaoItemBean> xResultPage = new XResultPage<>();
                xResultPage.msg = result.msg;
                xResultPage.data = new XPage<>();
                // Taken from the caller, not from the answer, so it echoes the page that was asked
                // for.
                xResultPage.data.page = page;
                xResultPage.data.pageSize = pageSize;
                xResultPage.data.total = result.getData().getTotal_results();
                // Rounds up: 13 results at 6 per page give (13 + 5) / 6 = 3 pages, and 0 results
                // give 0 pages.
                xResultPage.data.totalPages = (xResultPage.data.total + pageSize - 1) / pageSize;
                xResultPage.data.data = result.getData().getItems().getAitaobao_item();
                xResultPage.data.size = xResultPage.data.data.size();
                callback.onSuccess(xResultPage);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * 商品详情, several ids
     */
    public static void getGoodsInfo(Context context, String method, String params, Callback.CommonCallback<MallTuiEntity> callback) {
        post(context, method, params, MallTuiEntity.class, callback);
    }

    /**
     * 商品详情, one id
     */
    public static void getGoodsOneInfo(Context context, String method, String params, Callback.CommonCallback<MallObjectEntity> callback) {
        post(context, method, params, MallObjectEntity.class, callback);
    }

    private static <T> void post(Context context, String method, String params, final Class<T> clazz, final Callback.CommonCallback<T> callback) {
        // Every goods call goes to this one endpoint, and the method field chooses what the
        // backend does.
        RequestParams requestParams = new RequestParams(ConstHost.GOODS_TAG_URL);
        requestParams.addBodyParameter("method", method);
        requestParams.addBodyParameter("params", params);
        XApi.post(context, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                T entity;
                try {
                    // A reply that does not map onto clazz goes to onError with isOnCallback
                    // false, and onSuccess is then not called.
                    entity = XResult.MAPPER.readValue(result, clazz);
                } catch (IOException e) {
                    callback.onError(e, false);
                    return;
                }
                callback.onSuccess(entity);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * The page_size named in the params, else the default.
     */
    private static int getPageSize(String params) {
        try {
            // The first array element holding page_size decides, e.g. [{"q":"x"},{"page_size":10}]
            // gives 10. Params that are not a JSON array, or whose elements are not objects, or
            // whose page_size is not an int, end in the catch and give the default.
            JSONArray jsonArray = new JSONArray(params);
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).has("page_size")) {
                    return jsonArray.getJSONObject(i).getInt("page_size");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DEFAULT_PAGE_SIZE;
    }
}

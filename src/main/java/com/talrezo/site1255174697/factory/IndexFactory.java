/*
 * Loads the lists for the home and category screens from the backend by GET. Each public method
 * builds RequestParams for its endpoint and passes them to getList. getList parses the reply into
 * an XResultList of the requested element class and calls onSuccess only when code is 0, otherwise
 * it shows msg as a toast. Callers that want only the list get their callback wrapped by data,
 * which unwraps result.data; the other callers receive the whole XResultList. onFinished is passed
 * on in both cases.
 */
package com.talrezo.site1255174697.factory;

import android.content.Context;

import com.talrezo.site1255174697.ConstHost;
import com.talrezo.site1255174697.model.BannerEntity;
import com.talrezo.site1255174697.model.BaseEntity;
import com.talrezo.site1255174697.model.BigEntity;
import com.talrezo.site1255174697.model.GoodsTagEntity;
import com.talrezo.site1255174697.model.MallListEntity;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.utils.XToastUtil;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 首页与分类的数据: each call asks the backend for a list; a code other than 0 shows its msg, and
 * onFinished always follows.
 */
public class IndexFactory {

    /**
     * 商品列表: goods ids and their pages for the category pid
     */
    public static void getGoodsList(Context context, String pid, String type, String keyword, XCallback<List<MallListEntity>> callback) {
        RequestParams params = new RequestParams(ConstHost.GOODS_LIST_URL);
        params.addParameter("pid", pid);
        params.addParameter("type", type);
        params.addParameter("keyword", keyword);
        getList(context, params, MallListEntity.class, data(callback));
    }

    /**
     * 广告: type "" 顶部广告, "2" 中间广告
     */
    public static void getBanner(Context context, String type, XCallback<List<BannerEntity>> callback) {
        RequestParams params = new RequestParams(ConstHost.INDEX_BANNER);
        params.addParameter("type", type);
        getList(context, params, BannerEntity.class, data(callback));
    }

    /**
     * 分类: the sub-kinds of pid
     */
    public static void getIndexTop(Context context, String pid, XCallback<XResultList<BaseEntity>> callback) {
        RequestParams params = new RequestParams(ConstHost.INDEX_TOP_NAME);
        params.addParameter("pid", pid);
        // The callback is passed unwrapped, so the caller sees code and msg as well as the list.
        getList(context, params, BaseEntity.class, callback);
    }

    /**
     * 商品标签 of the category pid, with their goods
     */
    public static void getGoodsTag(Context context, String pid, XCallback<List<GoodsTagEntity>> callback) {
        RequestParams params = new RequestParams(ConstHost.TAG_URL);
        params.addParameter("pid", pid);
        getList(context, params, GoodsTagEntity.class, data(callback));
    }

    /**
     * 标签(logo)
     */
    public static void getTag(Context context, XCallback<XResultList<BaseEntity>> callback) {
        // This endpoint, like the two below, is called with no query parameters.
        getList(context, new RequestParams(ConstHost.LOGO_URL), BaseEntity.class, callback);
    }

    /**
     * 顶级分类
     */
    public static void getKinds(Context context, XCallback<XResultList<BaseEntity>> callback) {
        getList(context, new RequestParams(ConstHost.KINDS_ALONE_URL), BaseEntity.class, callback);
    }

    /**
     * 超级大牌
     */
    public static void getBig(Context context, XCallback<XResultList<BigEntity>> callback) {
        getList(context, new RequestParams(ConstHost.SUPER_BIG_URL), BigEntity.class, callback);
    }

    /**
     * clazz tells XResultList.fromJson what type each entry of the list is parsed into.
     */
    private static <T> void getList(final Context context, RequestParams params, final Class<T> clazz, final XCallback<XResultList<T>> callback) {
        XApi.get(context, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultList<T> xResultList = XResultList.fromJson(result, clazz);
                // Any code other than 0 shows msg and skips onSuccess, so a caller cannot count on
                // onSuccess for each finished request.
                if (xResultList.code == 0) {
                    callback.onSuccess(xResultList);
                } else {
                    XToastUtil.showToast(context, xResultList.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Passed on whenever the request reports its end, whether it succeeded or not, so
                // listeners can stop spinners here.
                callback.onFinished();
            }
        });
    }

    /**
     * Hands only the list of an answer on.
     */
    private static <T> XCallback<XResultList<T>> data(final XCallback<List<T>> callback) {
        // The wrapper also keeps onFinished, so the wrapped caller still hears when the request
        // ends.
        return new XCallback<XResultList<T>>() {
            @Override
            public void onSuccess(XResultList<T> result) {
                callback.onSuccess(result.data);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        };
    }
}

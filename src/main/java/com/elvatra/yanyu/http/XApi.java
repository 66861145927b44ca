/*
 * Wraps xUtils GET and POST so each answer passes one shared filter before the caller's callback
 * sees it. GET chooses a cache-aware wrapper when the callback is also a CacheCallback; POST
 * always uses the plain one. Both wrappers parse the body with XResultNoData, whose constructor
 * opens the login screen on code 5, and withhold those answers from the caller. Unknown-host
 * errors go to XNetworkUtil.setNetworkMethod, HTTP errors show a timeout toast, and only other
 * errors reach the caller, while cancel and finish always pass through.
 */
package com.elvatra.yanyu.http;

import android.content.Context;

import com.elvatra.yanyu.utils.XNetworkUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import java.net.UnknownHostException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XApi {

    public static final Callback.Cancelable get(final Context context, RequestParams params, final Callback.CommonCallback callback) {
        // CacheCallback extends CommonCallback, so this test must come first or cache-aware
        // callers would lose onCache.
        if (callback instanceof Callback.CacheCallback) {
            return x.http().get(params, getCacheCallback(context, (Callback.CacheCallback) callback));
        } else if (callback instanceof Callback.CommonCallback) {
            return x.http().get(params, getCommonCallback(context, callback));
        } else {
            callback.onFinished();
            return null;
        }
    }

    public static final Callback.Cancelable post(final Context context, RequestParams params, final Callback.CommonCallback<String> callback) {
        return x.http().post(params, getCommonCallback(context, callback));
    }

    private static final Callback.CacheCallback getCacheCallback(final Context context, final Callback.CacheCallback<String> callback) {
        return new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Cached text goes to the caller unfiltered, and its boolean answer is returned to
                // xUtils unchanged.
                return callback.onCache(result);
            }

            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // A code 5 answer is dropped here; the caller still gets onFinished.
                if (xResultNoData.getCode() != 5) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Returns without telling the caller, who sees only onFinished.
                if (ex instanceof UnknownHostException) {
                    XNetworkUtil.setNetworkMethod(context);
                    return;
                } else if (ex instanceof HttpException) {
                    XToastUtil.showToast(context, "连接服务器超时");
                } else {
                    callback.onError(ex, isOnCallback);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        };
    }

    /**
     * Same filtering as the cache wrapper, without the onCache step.
     */
    private static final Callback.CommonCallback getCommonCallback(final Context context, final Callback.CommonCallback<String> callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.getCode() != 5) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof UnknownHostException) {
                    XNetworkUtil.setNetworkMethod(context);
                    return;
                } else if (ex instanceof HttpException) {
                    XToastUtil.showToast(context, "连接服务器超时");
                } else {
                    callback.onError(ex, isOnCallback);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        };
    }
}

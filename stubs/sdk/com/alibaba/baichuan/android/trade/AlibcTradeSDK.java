package com.alibaba.baichuan.android.trade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;

/**
 * Stand-in for the trade SDK (not served to this build): initialisation succeeds at once (unless a
 * test set initFailure) and the settings are only kept. No sign-in, no orders.
 */
public class AlibcTradeSDK {

    private static boolean initialized;
    static boolean forceH5;
    static boolean syncForTaoke;
    static AlibcTaokeParams taokeParams;
    /** Set by a test: the message that the next initialisations fail with; null: they succeed. */
    public static String initFailure;

    /**
     * Reports success (or initFailure) on the main thread, after the caller has returned.
     */
    public static void asyncInit(Context context, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = initFailure == null;
                if (initialized) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(-1, initFailure);
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }

    public static void setSyncForTaoke(boolean sync) {
        syncForTaoke = sync;
    }

    public static void setForceH5(boolean force) {
        forceH5 = force;
    }

    public static void destory() {
        initialized = false;
    }
}

package com.alibaba.baichuan.android.trade.callback;

/**
 * Stand-in for the trade SDK: the outcome of its initialisation.
 */
public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}

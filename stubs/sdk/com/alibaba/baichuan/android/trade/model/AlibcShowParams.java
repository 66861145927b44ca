package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the trade SDK: how a page is shown.
 */
public class AlibcShowParams {
    private final OpenType openType;
    private final boolean isClose;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }
}

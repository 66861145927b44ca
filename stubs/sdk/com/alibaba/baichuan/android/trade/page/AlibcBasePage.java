package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the trade SDK: a page that opens at a url.
 */
public abstract class AlibcBasePage {

    public abstract String getUrl();
}

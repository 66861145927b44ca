package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the trade SDK: the affiliate ids.
 */
public class AlibcTaokeParams {
    private final String pid;
    private final String unionId;
    private final String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}

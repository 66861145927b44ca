package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the trade SDK: how a page opens.
 */
public enum OpenType {
    H5
}

package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the trade SDK: a trade's result (none is ever made).
 */
public class TradeResult {
}

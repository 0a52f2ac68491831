/*
 * Stand-in for the Alibaba Baichuan trade SDK: told when a trade page could not be opened.
 */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeCallback {

    void onFailure(int code, String msg);
}

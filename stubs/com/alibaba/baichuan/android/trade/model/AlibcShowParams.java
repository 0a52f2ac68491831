/*
 * Stand-in for the Alibaba Baichuan trade SDK: how to show a trade page.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private final OpenType mOpenType;
    private final boolean mNeedPush;

    public AlibcShowParams(OpenType openType, boolean needPush) {
        mOpenType = openType;
        mNeedPush = needPush;
    }
}

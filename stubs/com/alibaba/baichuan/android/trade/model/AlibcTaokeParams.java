/*
 * Stand-in for the Alibaba Baichuan trade SDK: the affiliate ids sent with a trade page.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
    private final String mPid;
    private final String mUnionId;
    private final String mSubPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        mPid = pid;
        mUnionId = unionId;
        mSubPid = subPid;
    }
}

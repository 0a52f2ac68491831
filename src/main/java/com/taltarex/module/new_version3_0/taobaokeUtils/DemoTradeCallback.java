/*
 * Only failures are handled: the code and message are written to the error log and nothing else
 * happens.
 */
package com.taltarex.module.new_version3_0.taobaokeUtils;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.taltarex.utils.LogUtils;

/**
 * 百川交易页的回调：交易页打不开时记下错误码和原因
 */
public class DemoTradeCallback implements AlibcTradeCallback {

    @Override
    public void onFailure(int code, String msg) {
        LogUtils.e("淘宝页面打开失败：" + code + " " + msg);
    }
}

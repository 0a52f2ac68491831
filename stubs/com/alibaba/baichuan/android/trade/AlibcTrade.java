/*
 * Stand-in for the Alibaba Baichuan trade SDK, a shop service that is not available here: a
 * plain stand-in that tells the callback that the trade page could not be opened. No purchase
 * can happen through it.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    /** Error code: the trade service is not available. */
    private static final int SERVICE_UNAVAILABLE = -1;

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> exParams,
                            AlibcTradeCallback callback) {
        // The activity, page and parameters are ignored here, unlike the real SDK, which opens
        // that page.
        callback.onFailure(SERVICE_UNAVAILABLE, "trade service not available");
    }
}

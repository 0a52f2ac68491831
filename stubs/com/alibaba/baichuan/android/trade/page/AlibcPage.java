/*
 * Stand-in for the Alibaba Baichuan trade SDK: a page given by its URL.
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {
    private final String mUrl;

    public AlibcPage(String url) {
        mUrl = url;
    }
}

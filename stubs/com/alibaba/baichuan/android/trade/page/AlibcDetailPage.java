/*
 * Stand-in for the Alibaba Baichuan trade SDK: the detail page of one item, given by its id.
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    private final String mItemId;

    public AlibcDetailPage(String itemId) {
        mItemId = itemId;
    }
}

/*
 * Stand-in for the Alibaba Baichuan trade SDK: the page of one shop, given by its id.
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcShopPage extends AlibcBasePage {
    private final String mShopId;

    public AlibcShopPage(String shopId) {
        mShopId = shopId;
    }
}

/*
 * Stand-in for the Alibaba Baichuan trade SDK: a page AlibcTrade can show.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}

/*
 * An empty subclass that only re-exposes both NoScrollViewPager constructors, so it can be created
 * in code or inflated from XML under this name.
 */
package com.taltarex.module.diy.diyFrag;

import android.content.Context;
import android.util.AttributeSet;

import com.taltarex.module.new_version3_0.view.NoScrollViewPager;

/**
 * 不能用手指滑动翻页的 ViewPager（商品详情的三个标签页只随标题点击切换）
 */
public class NoScollViewPager extends NoScrollViewPager {

    public NoScollViewPager(Context context) {
        super(context);
    }

    public NoScollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * ViewPager subclass that only forwards the two standard constructors and adds no behaviour.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 作品页的ViewPager（LazyViewPager.SimpleOnPageChangeListener 即 ViewPager 的）
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Returning false from both touch hooks means the pager never intercepts a drag from its children
 * and never consumes one itself, so pages change only through setCurrentItem while children still
 * get their touches.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 手指滑动不翻页的 ViewPager，只能通过 setCurrentItem 翻页
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}

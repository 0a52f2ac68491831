/*
 * Support-library pull-to-refresh layout whose spinner uses a single fixed colour, set the same
 * way in both constructors.
 */
package com.taltarex.widgets.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局，刷新监听用 SwipeRefreshLayout.OnRefreshListener
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
        setColorSchemeColors(0xFFFF7F00);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(0xFFFF7F00);
    }
}

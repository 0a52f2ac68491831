/*
 * GridLayoutManager with a switch for vertical scrolling. When it is disabled, canScrollVertically
 * reports false, so the RecyclerView stops scrolling vertically; horizontal scrolling is
 * untouched.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可以禁止滚动的网格布局管理器（列表嵌在可滚动的页面里时使用）
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean mScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled && super.canScrollVertically();
    }
}

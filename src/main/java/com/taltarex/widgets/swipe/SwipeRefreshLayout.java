/*
 * Pull-to-refresh layout that also detects "load more". It watches raw touches in
 * dispatchTouchEvent. When a finger lifts after an upward swipe longer than the touch slop, and
 * the content child cannot scroll further down, it marks itself loading and calls onLoad(). It
 * stays blocked until the caller calls setLoading(false).
 */
package com.taltarex.widgets.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 下拉刷新并支持上拉加载更多：内容已滚到底部时再向上拖动，回调 OnLoadListener.onLoad()，
 * 加载完成后调用 setLoading(false)。
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    private OnLoadListener mOnLoadListener;
    /**
     * While true, no further onLoad() is fired.
     */
    private boolean isLoading = false;
    private float mDownY;
    private int mTouchSlop;

    public interface OnLoadListener {
        void onLoad();
    }

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // This is an upward swipe; for example, down at y=900 and up at y=850 with a slop
                // of 24 gives 50 > 24.
                if (mDownY - event.getY() > mTouchSlop && canLoad()) {
                    // Loading is marked before the callback, so a gesture that finishes during the
                    // callback cannot trigger a second load.
                    setLoading(true);
                    mOnLoadListener.onLoad();
                }
                break;
        }
        // Every event still goes to the superclass, so pull-to-refresh and the child's own
        // scrolling keep working.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        // Loading is refused without a listener, while a load or a refresh is in progress, or when
        // there is no child.
        if (mOnLoadListener == null || isLoading || isRefreshing() || getChildCount() == 0) return false;
        // 第一个子控件是刷新圆圈，内容是最后一个子控件
        View target = getChildAt(getChildCount() - 1);
        // canScrollVertically(1) is false when the content is already at its bottom edge.
        return !target.canScrollVertically(1);
    }

    /**
     * 刷新圆圈的颜色
     */
    public void setColor(int color1, int color2, int color3, int color4) {
        // The arguments are colour resource ids, not colour values.
        setColorSchemeResources(color1, color2, color3, color4);
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }
}

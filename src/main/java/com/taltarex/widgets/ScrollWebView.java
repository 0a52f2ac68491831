/*
 * WebView that reports every scroll to one listener. It first calls onPageEnd when the visible
 * bottom reaches the content height, or otherwise onPageTop when at the very top. It then calls
 * onScrollChanged with the content height in every case.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 监听滚动的WebView：滚动时回调位置，滚到顶部或底部时另外通知
 */
public class ScrollWebView extends WebView {

    private OnScrollChangeListener mOnScrollChangeListener;

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        /**
         * @param contentLength 页面内容的总高度(px)
         */
        void onScrollChanged(int contentLength, int l, int t, int oldl, int oldt);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) return;
        int contentLength = computeVerticalScrollRange();
        // Example: a view height of 800 with content of 2000 and t = 1200 gives 2000, which counts
        // as the end. Content shorter than the view always meets this test, so at t = 0 it reports
        // the end rather than the top.
        if (t + getHeight() >= contentLength) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (t == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        }
        mOnScrollChangeListener.onScrollChanged(contentLength, l, t, oldl, oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }
}

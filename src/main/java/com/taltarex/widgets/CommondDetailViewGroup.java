/*
 * Stacks its children vertically, each the full size of the group, and moves between the first two
 * by scrolling the group itself. onInterceptTouchEvent decides when a drag belongs to the group
 * rather than the page under the finger. onTouchEvent then follows the finger, and on release
 * scrollToPage settles on a page through the Scroller, which computeScroll advances frame by
 * frame. mCurrentPage is the page the group rests on, and the intercept test reads it.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 商品详情的上下两页：第一页（商品）拉到底后继续上拉翻到第二页（图文详情），
 * 第二页在顶部下拉翻回第一页。每个子控件占满整个控件。
 */
public class CommondDetailViewGroup extends ViewGroup {

    private Scroller mScroller;
    private int mTouchSlop;
    private float mDownY, mLastY;
    private int mCurrentPage = 0;
    private OnScrollUpdateListener mScrollUpdateListener;

    public interface OnScrollUpdateListener {
        /**
         * @param allScrollLength 翻页的总距离（控件高度）
         * @param y0              上次的滚动位置
         * @param y               当前的滚动位置
         */
        void updateScroll(float allScrollLength, float y0, float y);

        /**
         * 回到了第一页
         */
        void onPagerTop();
    }

    public CommondDetailViewGroup(Context context) {
        this(context, null);
    }

    public CommondDetailViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommondDetailViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is re-measured to exactly the group's size, whatever its own layout params
        // say.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Each child sits one full height below the previous one, e.g. h = 1000 puts the
            // second child at 1000 to 2000.
            getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // mLastY is set here as well, because once the group intercepts, onTouchEvent
                // never sees this DOWN. The first move it handles therefore scrolls by the whole
                // distance since the press, slop included.
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) < mTouchSlop || getChildCount() < 2) break;
                View page = getChildAt(mCurrentPage);
                // 第一页到底还在上拉，或第二页在顶还在下拉，由本控件接管
                if (mCurrentPage == 0 && dy < 0 && !page.canScrollVertically(1)) return true;
                if (mCurrentPage == 1 && dy > 0 && !page.canScrollVertically(-1)) return true;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int h = getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Returning true claims the gesture, so the following MOVE and UP events come
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up scrolls the content up, e.g. scrollY 0, mLastY 500 and y
                // 450 give 50. Clamping to 0..h keeps the scroll between the first two pages, so a
                // third child is never reached.
                int target = (int) (getScrollY() + mLastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(h, target)));
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 拖过五分之一的高度就翻页，否则弹回
                int page = mCurrentPage == 0 ? (getScrollY() > h / 5 ? 1 : 0) : (getScrollY() < h * 4 / 5 ? 0 : 1);
                scrollToPage(page);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scrollToPage(int page) {
        int target = page * getHeight();
        // Animates from the current offset to the page's top over 300 ms. invalidate starts the
        // computeScroll loop.
        mScroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
        invalidate();
        // onPagerTop fires when the animation starts, not when it ends. This test must run before
        // mCurrentPage is updated below.
        if (page == 0 && mCurrentPage == 1 && mScrollUpdateListener != null) {
            mScrollUpdateListener.onPagerTop();
        }
        mCurrentPage = page;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the Scroller position and requests another frame until the
            // animation is finished.
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires for finger drags and for every animation frame, with the view height as the total
        // distance.
        if (mScrollUpdateListener != null) {
            mScrollUpdateListener.updateScroll(getHeight(), oldt, t);
        }
    }

    public void setScrollUpdateListener(OnScrollUpdateListener listener) {
        mScrollUpdateListener = listener;
    }
}

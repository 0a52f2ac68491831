/*
 * Stand-in for the FlippableStackView library: a ViewPager whose pages form a stack of cards
 * (StackPageTransformer). In a vertical stack, swiping up shows the next card.
 */
package com.bartoszlipinski.flippablestackview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FlippableStackView extends ViewPager {
    private boolean mVertical;

    public FlippableStackView(Context context) {
        super(context);
    }

    public FlippableStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initStack(int numberOfStacked, StackPageTransformer.Orientation orientation) {
        mVertical = orientation == StackPageTransformer.Orientation.VERTICAL;
        // Reverse drawing order keeps the current card above the ones after it.
        setPageTransformer(true, new StackPageTransformer(numberOfStacked, orientation));
        setOffscreenPageLimit(numberOfStacked + 1);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** A vertical stack hands the pager its touches with x and y swapped. */
    private MotionEvent swapped(MotionEvent ev) {
        if (mVertical && getWidth() > 0 && getHeight() > 0) {
            ev.setLocation(ev.getY() / getHeight() * getWidth(), ev.getX() / getWidth() * getHeight());
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(swapped(ev));
        swapped(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapped(ev));
    }
}

/*
 * Draws a vertical list of adapter strings around a centre slot and turns finger drags into a
 * change of mCurrentItem plus a fractional pixel mOffset. onTouchEvent feeds drag distance to
 * scrollBy, which steps the current item every half row. On release, settle animates the leftover
 * offset back to zero and then reports the item. setCurrentItem reuses settle without the report,
 * and onDraw renders from mCurrentItem and mOffset alone, so any state change needs only
 * invalidate.
 */
package com.uq.utils.views.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下拖动选择的滚轮。松手后停到最近的一项，并回调 onFinshScroll(该项文字, 序号)。
 */
public class WheelView extends View {

    public interface IOnFinshScrollListener {
        void onFinshScroll(String str, int item);
    }

    private StrericWheelAdapter mAdapter;
    private IOnFinshScrollListener mOnFinshScrollListener;
    /**
     * Kept within 0..count-1 by clamp, or 0 when the adapter is empty.
     */
    private int mCurrentItem = 0;
    /**
     * Rows that fit in the measured height; onDraw paints one extra row on each side so partly
     * scrolled rows fill the edges.
     */
    private int mVisibleItems = 5;
    private boolean mCyclic = false;

    /** 相对当前项的滚动距离，向上为正 */
    private float mOffset = 0;
    /**
     * Finger y from the previous touch event; each MOVE scrolls by the difference.
     */
    private float mLastY;
    /**
     * The running settle animation, or null; a new touch or setCurrentItem cancels it.
     */
    private ValueAnimator mAnimator;

    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLinePaint = new Paint();
    /**
     * Row height in pixels, 36 dp truncated to int, e.g. 72 at density 2.
     */
    private int mItemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(15 * density);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setTextSize(17 * density);
        mCenterPaint.setColor(0xFF333333);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(density);
        mItemHeight = (int) (36 * density);
    }

    public void setAdapter(StrericWheelAdapter adapter) {
        this.mAdapter = adapter;
        // Keeps the previous index where the new data allows it; with empty data it becomes 0.
        mCurrentItem = clamp(mCurrentItem);
        mOffset = 0;
        invalidate();
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 不回调 onFinshScroll
     */
    public void setCurrentItem(int index, boolean animated) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        int old = mCurrentItem;
        mCurrentItem = clamp(index);
        mOffset = 0;
        // To animate, the new item is first drawn from the old position. With old 2, new 5 and 72
        // px rows, the offset starts at -216, which draws item 2 in the centre, and settle then
        // slides it to 0.
        if (animated && getItemsCount() > 0) {
            settle((old - mCurrentItem) * mItemHeight, false);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.mCyclic = cyclic;
    }

    public void setVisibleItems(int count) {
        this.mVisibleItems = count;
        requestLayout();
    }

    public void setOnFinshScrollListener(IOnFinshScrollListener listener) {
        this.mOnFinshScrollListener = listener;
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = getItemsCount();
        if (count == 0) return 0;
        // Cyclic indexes wrap, e.g. -1 with 10 items becomes 9; otherwise they stick at the ends.
        if (mCyclic) return ((index % count) + count) % count;
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is the visible rows plus padding (5 rows of 72 px is 360 px). Wanted width
        // is six centre-text heights, e.g. 204 px for 17 dp text at density 2. resolveSize lets
        // exact or at-most specs override both.
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize((int) (mCenterPaint.getTextSize() * 6), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two divider lines frame the centre slot and are drawn even when there are no items.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (count == 0) return;
        // Example: 5 visible rows give half 3, so i runs from -3 to 3 and seven rows are drawn.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Rows are laid one item height apart and shifted up by mOffset, so a positive offset
            // moves the next item toward the centre.
            float y = centerY + i * mItemHeight - mOffset;
            // The larger, darker paint goes to whichever row lies within half a row of the centre,
            // so the highlight switches mid-drag.
            Paint paint = Math.abs(y - centerY) < mItemHeight / 2f ? mCenterPaint : mTextPaint;
            // Subtracting half of descent plus ascent (ascent is negative) puts the text's
            // vertical middle on y.
            canvas.drawText(mAdapter.getItem(index), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is not consumed and passes to other views.
        if (getItemsCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true on DOWN is what makes the following MOVE and UP events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes the difference positive, which advances toward later
                // items.
                scrollBy(mLastY - event.getY());
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both snap back to the nearest row and report it.
                settle(mOffset, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 手指移动 dy（向上为正），越过半项时换到下一项
     */
    private void scrollBy(float dy) {
        mOffset += dy;
        int count = getItemsCount();
        // Example with 72 px rows: offset 0 plus dy 200 passes 36 three times, stepping three
        // items ahead and leaving offset -16. When not cyclic, the loops stop at the ends.
        while (mOffset > mItemHeight / 2f && (mCyclic || mCurrentItem < count - 1)) {
            mCurrentItem = clamp(mCurrentItem + 1);
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2f && (mCyclic || mCurrentItem > 0)) {
            mCurrentItem = clamp(mCurrentItem - 1);
            mOffset += mItemHeight;
        }
        if (!mCyclic) {
            // At the first or last item the offset cannot point past the end, so dragging beyond
            // it shows no overscroll.
            if (mCurrentItem == 0 && mOffset < 0) mOffset = 0;
            if (mCurrentItem == count - 1 && mOffset > 0) mOffset = 0;
        }
        invalidate();
    }

    /**
     * 从 from 的偏移回到当前项正中
     */
    private void settle(float from, final boolean notify) {
        // Takes 150 ms to reach zero; notify is true only after a finger release.
        final ValueAnimator animator = ValueAnimator.ofFloat(from, 0);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after a cancel, so a touch that interrupts the animation leaves the
                // row exactly centred.
                mOffset = 0;
                if (mAnimator == animator) mAnimator = null;
                // Reports only a settle that ran to completion, so an interrupted one never fires
                // the listener.
                if (!mCanceled && notify && mOnFinshScrollListener != null) {
                    mOnFinshScrollListener.onFinshScroll(mAdapter.getItem(mCurrentItem), mCurrentItem);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }
}

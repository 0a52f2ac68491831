/*
 * Stand-in for the pickerview library (the modified copy the app used): a vertical wheel of text
 * items that is dragged or flung and comes to rest with one item in the centre band, then tells
 * its listener. The centre item is drawn with the centre paint in the item's own typeface; the
 * others with their item paints, fading towards the edges.
 */
package com.bigkoo.pickerview.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Paint mDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Paint> mItemPaints;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    /** Scroll offset in pixels: item i is in the centre when it equals i * item height. */
    private float mOffset;
    /** Drives the scroller while the wheel flings or settles; null when the wheel is still. */
    private ValueAnimator mTicker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCenterPaint.setColor(Color.BLACK);
        mCenterPaint.setTextSize(18 * density);
        mDefaultPaint.setColor(Color.GRAY);
        mDefaultPaint.setTextSize(16 * density);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(density);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopTicker();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setOffset(mOffset + distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = mCyclic ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                mScroller.fling(0, (int) mOffset, 0, (int) -velocityY, 0, 0, min, max);
                startTicker();
                return true;
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        setOffset(mOffset);
    }

    public void setCenterPaint(Paint paint) {
        mCenterPaint = paint;
        requestLayout();
        invalidate();
    }

    public void setCenterPaintColor(int color) {
        mCenterPaint.setColor(color);
        invalidate();
    }

    /** The paints of the items, by index; items past its end use the adapter's getItemPaint. */
    public void setData(List<Paint> paints) {
        mItemPaints = paints;
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        stopTicker();
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    /** Shows the item at index in the centre, without reporting it. */
    public void setCurrentItem(int index) {
        stopTicker();
        setOffset(index * itemHeight());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        float textSize = Math.max(mCenterPaint.getTextSize(), mDefaultPaint.getTextSize());
        if (mItemPaints != null) {
            for (Paint paint : mItemPaints) {
                textSize = Math.max(textSize, paint.getTextSize());
            }
        }
        return textSize * 2f;
    }

    private float maxOffset() {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        return Math.max(0, count - 1) * itemHeight();
    }

    private void setOffset(float offset) {
        mOffset = mCyclic ? offset : Math.max(0, Math.min(maxOffset(), offset));
        invalidate();
    }

    private Paint itemPaint(int index) {
        if (mItemPaints != null && index < mItemPaints.size()) {
            return mItemPaints.get(index);
        }
        Paint paint = mAdapter.getItemPaint(index);
        return paint != null ? paint : mDefaultPaint;
    }

    private int centreIndex() {
        int count = mAdapter.getItemsCount();
        int index = Math.round(mOffset / itemHeight());
        return mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /**
     * Items are drawn flat, fading with distance from the centre, unlike the pickerview library,
     * which draws them curved as on a turning drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centreY = getHeight() / 2f;
        canvas.drawLine(0, centreY - itemHeight / 2, getWidth(), centreY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centreY + itemHeight / 2, getWidth(), centreY + itemHeight / 2, mLinePaint);
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor((mOffset - centreY) / itemHeight) - 1;
        int last = (int) Math.ceil((mOffset + centreY) / itemHeight) + 1;
        for (int i = first; i <= last; i++) {
            int index = mCyclic ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centreY + i * itemHeight - mOffset;
            float distance = Math.abs(y - centreY);
            Paint itemPaint = itemPaint(index);
            if (distance < itemHeight / 2) {
                mDrawPaint.set(mCenterPaint);
                mDrawPaint.setTypeface(itemPaint.getTypeface());
            } else {
                mDrawPaint.set(itemPaint);
                mDrawPaint.setAlpha((int) (itemPaint.getAlpha() * Math.max(0, 1 - distance / (centreY + itemHeight))));
            }
            mDrawPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = mDrawPaint.getFontMetrics();
            String text = String.valueOf(mAdapter.getItem(index));
            canvas.drawText(text, getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, mDrawPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return false;
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTicker == null) {
            settle();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    /** Scrolls to the nearest item; the wheel reports it once it stops. */
    private void settle() {
        float target = Math.round(mOffset / itemHeight()) * itemHeight();
        mScroller.startScroll(0, (int) mOffset, 0, (int) (target - (int) mOffset), 200);
        startTicker();
    }

    private void startTicker() {
        if (mTicker != null) {
            return;
        }
        mTicker = ValueAnimator.ofFloat(0, 1);
        mTicker.setRepeatCount(ValueAnimator.INFINITE);
        mTicker.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mScroller.computeScrollOffset()) {
                    setOffset(mScroller.getCurrY());
                } else {
                    stopTicker();
                    onStopped();
                }
            }
        });
        mTicker.start();
    }

    private void stopTicker() {
        mScroller.forceFinished(true);
        if (mTicker != null) {
            ValueAnimator ticker = mTicker;
            mTicker = null;
            ticker.cancel();
        }
    }

    private void onStopped() {
        float itemHeight = itemHeight();
        if (Math.abs(mOffset - Math.round(mOffset / itemHeight) * itemHeight) >= 1) {
            // A fling ends between two items: snap to the nearest one first.
            settle();
            return;
        }
        mOffset = Math.round(mOffset / itemHeight) * itemHeight;
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(centreIndex());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicker();
        super.onDetachedFromWindow();
    }
}

/*
 * Toggle drawn entirely in onDraw. A click flips mSwitchStatus, redraws, then reports the new
 * state to the OnSwitcherListener. getmSwitchStatus reads the state, but only clicks change it.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.taltarex.tenqu.R;

/**
 * 开关：点击切换，开为橙色底、圆钮在右，关为灰色底、圆钮在左
 */
public class CustomSwitchView extends View {

    private boolean mSwitchStatus = false;
    /**
     * Holds a single listener: setting another replaces it, and null stops notifications.
     */
    private OnSwitcherListener mOnSwitcherListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public interface OnSwitcherListener {
        void onStateChanged(boolean mSwitchStatus);
    }

    public CustomSwitchView(Context context) {
        this(context, null);
    }

    public CustomSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchStatus = !mSwitchStatus;
                invalidate();
                if (mOnSwitcherListener != null) {
                    mOnSwitcherListener.onStateChanged(mSwitchStatus);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48×28 dp. resolveSize accepts an exact size from the parent or shrinks to an
        // at-most limit, so layout params can still override it.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's corner radius is half the height, which gives rounded ends.
        float w = getWidth(), h = getHeight(), r = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(getResources().getColor(mSwitchStatus ? R.color.color_orange : R.color.widgets_line_gray));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(getResources().getColor(R.color.widgets_white));
        // The knob's centre sits one radius in from the left or right end, and the knob is 2 dp
        // smaller than the track's half-height. With a 28 dp height at density 2, h = 56, r = 28
        // and the knob radius is 24.
        canvas.drawCircle(mSwitchStatus ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
    }

    public boolean getmSwitchStatus() {
        return mSwitchStatus;
    }

    public void setOnSwitcherListener(OnSwitcherListener onSwitcherListener) {
        mOnSwitcherListener = onSwitcherListener;
    }
}

/*
 * Fills the whole view with one rounded rectangle in a single colour. setmColor replaces the
 * colour and asks for a redraw.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角色块背景，颜色由 setmColor 设置
 */
public class CustomFontRoundBGView extends View {

    private int mColor = 0xFFFF7F00;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public CustomFontRoundBGView(Context context) {
        super(context);
    }

    public CustomFontRoundBGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontRoundBGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side makes the ends fully round. A 100×40 view gets radius 20 and
        // becomes a pill, and a square view becomes a circle.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        // The colour is applied again on every draw, so a value from setmColor shows on the next
        // frame.
        mPaint.setColor(mColor);
        canvas.drawRoundRect(mRect, r, r, mPaint);
    }

    public void setmColor(int color) {
        mColor = color;
        invalidate();
    }
}

/*
 * ImageView whose picture is clipped to a rounded rectangle covering the whole view, with 6 dp
 * corners.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {

    private Path mClipPath = new Path();
    private RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆角半径6dp
        float r = 6 * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        // The path is rebuilt on every draw so size changes are picked up. At density 3 the radius
        // is 18 px.
        mClipPath.addRoundRect(mRect, r, r, Path.Direction.CW);
        // save and restore confine the clip to the image content. The background is drawn before
        // onDraw, so it is not clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * Draws a dimmed surround and a white 1 dp outline around the square from getClipRect, which
 * ClipZoomImageView also calls, so the frame matches the area it crops.
 */
package com.taltarex.module.printphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框：正方形框外半透明遮住，框上白边。框与 ClipZoomImageView 的裁剪范围相同（getClipRect）
 */
public class ClipImageBorderView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 控件中央的正方形，左右各留 20dp
     */
    static Rect getClipRect(View view) {
        // With a 1080 x 1920 view at density 3, padding is 60, size is min(960, 1800) = 960 and
        // the square spans (60, 480) to (1020, 1440); a view too small gives an empty rect at the
        // centre.
        int padding = (int) (20 * view.getResources().getDisplayMetrics().density);
        int size = Math.max(0, Math.min(view.getWidth() - padding * 2, view.getHeight() - padding * 2));
        int left = (view.getWidth() - size) / 2, top = (view.getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect r = getClipRect(this);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xAA000000);
        // Top and bottom bands span the full width while the side bands stay between them, so no
        // area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), r.top, mPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(r, mPaint);
    }
}

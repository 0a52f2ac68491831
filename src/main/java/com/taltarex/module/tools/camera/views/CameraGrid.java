/*
 * Draws two vertical and two horizontal semi-transparent white lines, 1 dp wide, at one and two
 * thirds of the size, splitting the view into nine equal cells.
 */
package com.taltarex.module.tools.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框上的九宫格参考线
 */
public class CameraGrid extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x88FFFFFF);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        for (int i = 1; i < 3; i++) {
            // For a 900 px wide view the vertical lines fall at 300 and 600.
            canvas.drawLine(w * i / 3, 0, w * i / 3, h, mPaint);
            canvas.drawLine(0, h * i / 3, w, h * i / 3, mPaint);
        }
    }
}

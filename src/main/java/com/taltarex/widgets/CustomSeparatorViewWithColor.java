/*
 * Draws a zigzag edge. The whole view is filled with the bottom colour, then a row of
 * downward-pointing triangles in the top colour hangs from the top edge. Both colours start white,
 * so nothing shows until a setter changes one, and each setter redraws.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 锯齿分隔线：上面的颜色以锯齿伸进下面的颜色里（如地址卡片的底边）
 */
public class CustomSeparatorViewWithColor extends View {

    private int mTopColor = 0xFFFFFFFF;
    private int mBottomColor = 0xFFFFFFFF;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();

    public CustomSeparatorViewWithColor(Context context) {
        super(context);
    }

    public CustomSeparatorViewWithColor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeparatorViewWithColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(mBottomColor);
        // 每个锯齿宽度为高度的两倍
        float tooth = Math.max(h * 2, 1);
        mPath.reset();
        mPath.moveTo(0, 0);
        for (float x = 0; x < w; x += tooth) {
            mPath.lineTo(x + tooth / 2, h);
            mPath.lineTo(x + tooth, 0);
        }
        // The last tooth may end past the width, where the canvas clips it. close returns the path
        // along the top edge to the start.
        mPath.close();
        mPaint.setColor(mTopColor);
        canvas.drawPath(mPath, mPaint);
    }

    public void setTopColor(int color) {
        mTopColor = color;
        invalidate();
    }

    public void setBottomColor(int color) {
        mBottomColor = color;
        invalidate();
    }
}

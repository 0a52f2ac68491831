/*
 * Extends RectImageView with two overlays painted after the image. The first is a translucent
 * cover with a white pie that fills clockwise from the right-hand side as download progress grows.
 * The second is a 4 dp orange border shown while the view is selected. onMeasure sizes both
 * rectangles and the dp factor, setProgess redraws and drops the progress overlay once progress
 * reaches 1, and setSelected keeps its own flag and redraws.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.addbean.autils.tools.ToolsUtils;
import com.uq.utils.views.image_selector.core.RectImageView;
import com.taltarex.tenqu.R;

public class CustomRectImageWithProgess extends RectImageView {

    /**
     * True by default, and mProgess starts at 1, so a full white circle is drawn until setProgess
     * or setDownloadEnable is called.
     */
    private boolean mIsDownload = true;

    private int mWidth = 0;
    private int mHeight = 0;
    private Paint mPaint = new Paint();

    private Rect mRect;
    /**
     * Fraction of the circle to fill. setProgess stores it as given.
     */
    private float mProgess = 1;

    private RectF mRectProgess;

    public CustomRectImageWithProgess(Context context) {
        super(context);
    }

    public CustomRectImageWithProgess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRectImageWithProgess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isSelected = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsDownload) {
            drawProgess(canvas);
        }
        if(isSelected){
            drawSelected(canvas);
        }
    }

    /**
     * Set in onMeasure, so the selection stroke width is 0 before the first measure pass.
     */
    private int DP = 0;

    private void drawSelected(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.color_orange));
        mPaint.setStrokeWidth(DP*4);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mRect, mPaint);
    }

    /**
     * Paints a translucent fill over the whole view, then the pie wedge on top, with 0.25 sweeping
     * 90 degrees. The style is set back to FILL here because drawSelected leaves the shared paint
     * on STROKE.
     */
    private void drawProgess(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.color_black_translucence_light));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);// 消除锯齿
        canvas.drawRect(mRect, mPaint);

        mPaint.setColor(0xFFFFFFFF);
        float sweepAngle = 360 * mProgess;
        canvas.drawArc(mRectProgess, 0, sweepAngle, true, mPaint);
    }

    public void setProgess(float progess) {
        this.mProgess = progess;

        // A value of 1 or more turns the overlay off, and the invalidate below repaints without
        // it. A lower value set later does not turn it back on.
        if (mProgess >= 1) {
            setDownloadEnable(false);
        }

        invalidate();
    }

    public boolean isDownload() {
        return mIsDownload;
    }

    public void setDownloadEnable(boolean mIsDownload) {
        this.mIsDownload = mIsDownload;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        mRect = new Rect(0, 0, mWidth, mHeight);
        // The pie box is the middle quarter of each side: a 160 by 160 view gives 60 to 100 on
        // both axes. The integer division happens before the conversion to float.
        mRectProgess = new RectF(mWidth * 3 / 8, mHeight * 3 / 8, mWidth * 5 / 8, mHeight * 5 / 8);
        DP = ToolsUtils.dpConvertToPx(getContext(), 1);
    }


    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        invalidate();
    }
}

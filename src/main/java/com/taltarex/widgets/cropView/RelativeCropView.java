/*
 * Crop frame for a child image. After the children draw, dispatchDraw darkens everything outside a
 * centred square and outlines that square. mCropRect is recomputed on every size change.
 * getCropView() renders the layout into a bitmap the size of the square, with mCropping set so the
 * mask and outline are left out, which means the result holds only the children and the
 * background.
 */
package com.taltarex.widgets.cropView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 裁剪框：在子控件（可缩放旋转的图片）上盖一层半透明遮罩，中间留出正方形裁剪区，
 * getCropView() 返回裁剪区里的图像。
 */
public class RelativeCropView extends RelativeLayout {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mCropRect = new Rect();
    /**
     * True only while getCropView() is drawing; dispatchDraw checks it to skip the mask.
     */
    private boolean mCropping = false;

    public RelativeCropView(Context context) {
        this(context, null);
    }

    public RelativeCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 裁剪区是居中的正方形，边长为短边的 4/5
        int side = Math.min(w, h) * 4 / 5;
        mCropRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCropping) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        // Four bands cover the area outside the rect: the top and bottom bands are full width, and
        // the left and right bands span only from top to bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), mCropRect.top, mPaint);
        canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mPaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        // The border is 2 dp wide, converted to pixels through the display density.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawRect(mCropRect, mPaint);
    }

    /**
     * @return 裁剪区里的图像
     */
    public Bitmap getCropView() {
        // Each dimension is kept at least 1 because Bitmap.createBitmap rejects a size of zero,
        // which occurs before the first layout when mCropRect is still empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mCropRect.width()), Math.max(1, mCropRect.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is shifted so that the rect's top-left corner lands at the bitmap origin, and
        // everything outside the rect is clipped by the bitmap bounds.
        canvas.translate(-mCropRect.left, -mCropRect.top);
        // The flag is set around draw() and cleared after it, so that normal frames still show the
        // mask.
        mCropping = true;
        draw(canvas);
        mCropping = false;
        return bitmap;
    }
}

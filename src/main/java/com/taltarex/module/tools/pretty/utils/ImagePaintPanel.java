/*
 * Image view that places its drawable through two matrices and keeps a transparent doodle layer in
 * image coordinates. mBaseMatrix fits the image centered and is rebuilt when the size or image
 * changes, and mSuppMatrix adds the user's pan and zoom on top. Their product positions both the
 * image and, in onDraw, the layer, so strokes stay attached to the picture. With scrolling
 * disabled every touch goes to paint, which maps it back through the inverse. Otherwise touches
 * feed the scale and gesture detectors.
 */
package com.taltarex.module.tools.pretty.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片，并带一层涂鸦。
 * 图片先居中适应控件，再叠加手势的缩放和位移；getImageViewMatrix 为图片到控件的变换。
 * 涂鸦画在与图片同尺寸的 mCacheBitmap 上（图片坐标），不能拖动（setScrollEnabled(false)）时手指的轨迹就是笔画。
 */
public class ImagePaintPanel extends ImageView {

    /**
     * Sized to the drawable's intrinsic pixels, so one layer pixel matches one image pixel.
     */
    public Bitmap mCacheBitmap;
    private Canvas mCacheCanvas;
    private Matrix mBaseMatrix = new Matrix();
    private Matrix mSuppMatrix = new Matrix();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mWidth;
    private boolean mDoubleTapEnabled, mScrollEnabled, mScaleEnabled, mClear;
    private float mLastX, mLastY;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public ImagePaintPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        setColor(Color.RED);
        setWidth(0.2f);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances are given as the reverse of the finger's travel, so negating
                // them moves the image with the finger.
                mSuppMatrix.postTranslate(-dx, -dy);
                updateMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleTapEnabled) {
                    // 在原大和两倍之间切换
                    if (getScale(mSuppMatrix) > 1.01f) {
                        mSuppMatrix.reset();
                    } else {
                        mSuppMatrix.postScale(2, 2, e.getX(), e.getY());
                    }
                    updateMatrix();
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event, so multiplying it in each time
                // builds up the whole pinch around the moving focus.
                mSuppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
    }

    public void setDoubleTapEnabled(boolean enabled) {
        mDoubleTapEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * 橡皮擦：擦去涂鸦
     */
    public void setClear(boolean clear) {
        mClear = clear;
    }

    /**
     * 笔的粗细，0~1 对应 2~32dp
     */
    public void setWidth(float width) {
        // Example: 0.2 at a density of 3 gives 3 × (2 + 6) = 24 px, and 1 gives 32 dp.
        mWidth = getResources().getDisplayMetrics().density * (2 + 30 * width);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * 图片到控件的变换
     */
    public Matrix getImageViewMatrix() {
        // Base first and then the user matrix, so pan and zoom act in view coordinates on top of
        // the fitted image.
        Matrix matrix = new Matrix(mBaseMatrix);
        matrix.postConcat(mSuppMatrix);
        return matrix;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // 新图重新适应控件，涂鸦层从空白开始
        mSuppMatrix.reset();
        mCacheBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas(mCacheBitmap);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The user matrix is kept, so pan and zoom survive a resize and apply on top of the new
        // fit.
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // Example: a 2000x1000 image in a 1080x1920 view gives scale min(0.54, 1.92) = 0.54, so
        // the image is 1080x540 and shifted down by (1920 - 540) / 2 = 690.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        mBaseMatrix.setScale(scale, scale);
        mBaseMatrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        updateMatrix();
    }

    private void updateMatrix() {
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }

    private static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reads only the x scale; the matrices here are built from uniform scales and translations
        // alone, so this is the zoom factor.
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCacheBitmap != null) {
            canvas.drawBitmap(mCacheBitmap, getImageViewMatrix(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In painting mode the detectors get no events, so panning, pinching and double tap all
        // stop.
        if (!mScrollEnabled) {
            paint(event);
            return true;
        }
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        // While a pinch is in progress the gesture detector is skipped, so the pinch does not also
        // pan.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * 把触点换算到图片坐标，在涂鸦层上画一段
     */
    private void paint(MotionEvent event) {
        if (mCacheCanvas == null) {
            return;
        }
        Matrix inverse = new Matrix();
        getImageViewMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        // A new stroke starts at the touch point, so the first segment has zero length and the
        // round cap draws a dot.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = p[0];
            mLastY = p[1];
        }
        // Dividing by the zoom keeps the on-screen width constant: 24 px at scale 0.5 becomes 48
        // image pixels.
        mPaint.setStrokeWidth(mWidth / getScale(getImageViewMatrix()));
        // CLEAR makes the covered layer pixels transparent, erasing earlier strokes; null restores
        // normal drawing.
        mPaint.setXfermode(mClear ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        mCacheCanvas.drawLine(mLastX, mLastY, p[0], p[1], mPaint);
        mLastX = p[0];
        mLastY = p[1];
        invalidate();
    }
}

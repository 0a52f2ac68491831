/*
 * Keeps the image in its own Matrix, which every gesture edits and fitClipRect then corrects, so
 * the picture always covers the shared clip square. Pinches scale around the fingers' focus, moves
 * pan by the shift of the fingers' centroid, and a new drawable or size change refits; clip
 * renders the view and crops the square.
 */
package com.taltarex.module.printphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片，总是盖满裁剪框（ClipImageBorderView.getClipRect）；clip 取出框内的图
 */
public class ClipZoomImageView extends ImageView {

    private Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;
    private int mLastPointers;

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                fitClipRect();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setImageDrawable can run from the ImageView constructor when the layout sets a source,
        // before mMatrix is assigned, so the null check skips fitting then.
        if (mMatrix != null) {
            mMatrix.reset();
            // The reset matrix is the identity, which fitClipRect treats as a new image to centre.
            fitClipRect();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the clip rect is empty and fitClipRect returns early, so an image set
        // earlier is first centred here.
        fitClipRect();
    }

    /**
     * 不够大时放大到盖满裁剪框，再把露出的边移回框上；刚放进的图居中
     */
    private void fitClipRect() {
        Drawable d = getDrawable();
        Rect clip = ClipImageBorderView.getClipRect(this);
        if (d == null || d.getIntrinsicWidth() <= 0 || clip.isEmpty()) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        if (mMatrix.isIdentity()) {
            // Cover scale: a 2000 x 1000 image in a 960 square takes max(0.48, 0.96) = 0.96,
            // becomes 1920 x 960 and is shifted so its centre meets the square's.
            float scale = Math.max(clip.width() / rect.width(), clip.height() / rect.height());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate(clip.centerX() - rect.width() * scale / 2, clip.centerY() - rect.height() * scale / 2);
        }
        RectF shown = new RectF();
        mMatrix.mapRect(shown, rect);
        if (shown.width() < clip.width() || shown.height() < clip.height()) {
            float scale = Math.max(clip.width() / shown.width(), clip.height() / shown.height());
            mMatrix.postScale(scale, scale, clip.centerX(), clip.centerY());
            mMatrix.mapRect(shown, rect);
        }
        // A gap on the left pulls the image left, otherwise one on the right pushes it right;
        // after the cover check both cannot occur.
        float dx = shown.left > clip.left ? clip.left - shown.left : shown.right < clip.right ? clip.right - shown.right : 0;
        float dy = shown.top > clip.top ? clip.top - shown.top : shown.bottom < clip.bottom ? clip.bottom - shown.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        float x = 0, y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            x += event.getX(i) / event.getPointerCount();
            y += event.getY(i) / event.getPointerCount();
        }
        // 手指数变化时重新记起点，免得跳动
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == mLastPointers) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            fitClipRect();
        }
        mLastX = x;
        mLastY = y;
        // ACTION_POINTER_UP still counts the lifting finger, so the next MOVE has one pointer
        // fewer, fails the count check and only records a new centroid; UP stores 0.
        mLastPointers = event.getActionMasked() == MotionEvent.ACTION_UP ? 0 : event.getPointerCount();
        return true;
    }

    /**
     * 裁剪框内的图
     */
    public Bitmap clip() {
        // The view must be laid out, as a zero width or height makes createBitmap throw; the crop
        // is in view pixels, so its size is the on-screen square, not the source resolution.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        Rect clip = ClipImageBorderView.getClipRect(this);
        return Bitmap.createBitmap(bitmap, clip.left, clip.top, clip.width(), clip.height());
    }
}

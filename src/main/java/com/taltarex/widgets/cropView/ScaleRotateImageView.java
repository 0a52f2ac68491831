/*
 * Image view that keeps its own Matrix and edits it from touch events. One finger translates the
 * image. With two fingers, the image scales by the change in finger distance and rotates by the
 * change in finger angle, both around the fingers' midpoint. The last positions are kept in fields
 * between events. Setting a drawable or changing the view size discards all gestures and refits
 * the image centred.
 */
package com.taltarex.widgets.cropView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可以单指拖动、双指缩放和旋转的图片，设置新图片时居中显示
 */
public class ScaleRotateImageView extends ImageView {

    /**
     * Holds every gesture applied since the last fitCenter(); each MOVE post-concatenates onto it.
     */
    private Matrix mMatrix = new Matrix();
    private float mLastX, mLastY;
    private float mLastDistance, mLastAngle;

    public ScaleRotateImageView(Context context) {
        this(context, null);
    }

    public ScaleRotateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type is required for setImageMatrix to control the drawing.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        // setImageDrawable can run from the ImageView constructor before this class's field
        // initialisers, so mMatrix may still be null there. A width of 0 means the view is not
        // laid out yet, and onSizeChanged refits later.
        if (d == null || mMatrix == null || getWidth() == 0) return;
        // For example, a 400×200 drawable in a 1000×1000 view is scaled by 2.5 to 1000×500 and
        // placed 250 px down.
        mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A baseline is taken when the second finger lands, so the first two-finger MOVE
                // applies only the change since then and causes no jump.
                mLastDistance = distance(event);
                mLastAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 剩下的手指接着拖动
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // With three or more fingers, only pointers 0 and 1 are used.
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float angle = angle(event);
                    float px = (event.getX(0) + event.getX(1)) / 2;
                    float py = (event.getY(0) + event.getY(1)) / 2;
                    // The guard skips scaling when the baseline distance is 0 (both fingers on one
                    // point), which avoids dividing by zero.
                    if (mLastDistance > 0) mMatrix.postScale(distance / mLastDistance, distance / mLastDistance, px, py);
                    // atan2 gives -180..180 degrees. A crossing from 179 to -179 gives -358, which
                    // as a rotation equals +2.
                    mMatrix.postRotate(angle - mLastAngle, px, py);
                    mLastDistance = distance;
                    mLastAngle = angle;
                } else {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                setImageMatrix(mMatrix);
                break;
        }
        // Returning true claims the whole gesture, so this view receives the later MOVE and
        // POINTER events.
        return true;
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}

/*
 * An ImageView that acts as a magnifier. It draws its bitmap at the origin and, while the
 * magnifier is on, a circle of radius 320 around the touch point showing the bitmap at 2x. On each
 * move it reports a square around the touch point to the listener. setBackBitmap must be called
 * before drawing, because onDraw draws that bitmap.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ShaderView extends ImageView {

    private Bitmap bitmap;
    private static final int RADIUS = 320;
    private static final int FACTOR = 2;
    private final Path mPath = new Path();
    private final Matrix matrix = new Matrix();
    private int mCurrentX;
    private int mCurrentY;
    private boolean isPen = true;//是否显示放大圆

    public ShaderView(Context context) {
        super(context);
        // The circle is centered at (320,320), so its bounds start at the origin; onDraw moves it
        // to the touch point.
        mPath.addCircle(RADIUS, RADIUS, RADIUS, Path.Direction.CW);
        matrix.setScale(FACTOR, FACTOR);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void setBackBitmap(Bitmap bitmap1) {
        this.bitmap = bitmap1;
        measure(bitmap1.getWidth(), bitmap1.getHeight());
        invalidate();
    }

    public void isOpen(boolean s) {
        isPen = s;
        invalidate();
    }
    private boolean isMove;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mCurrentX = (int) event.getX();
        mCurrentY = (int) event.getY();
        event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPen = true;
                isMove = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) isPen = !isPen;
                isMove=false;
                // Whatever the toggle above gives, lifting the finger turns the magnifier off, so
                // it shows only while touching.
                isPen = false;
                break;
            case MotionEvent.ACTION_MOVE:
                isMove =true;
                // A square of side 320 around the touch point; a touch at (500,400) gives
                // (340,240,660,560). The same Rect object is passed every time.
                int left = mCurrentX - RADIUS / 2;
                int top = mCurrentY - RADIUS / 2;
                int right = mCurrentX + RADIUS / 2;
                int botton = mCurrentY + RADIUS / 2;
                rect.left = left;
                rect.top = top;
                rect.right = right;
                rect.bottom = botton;
                if (listener != null) {
                    listener.setBit(rect);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
    Rect rect = new Rect();
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (isPen) {
            // 在触点处裁出圆形区域，按 FACTOR 倍放大绘制
            canvas.translate(mCurrentX - RADIUS, mCurrentY - RADIUS);
            canvas.clipPath(mPath);
            // Aligns the scaled bitmap so the touched pixel sits under the touch point. At touch
            // (100,50) the total shift is (-100,-50), and pixel (100,50) scaled to (200,100) lands
            // at (100,50).
            canvas.translate(RADIUS - mCurrentX * FACTOR, RADIUS - mCurrentY * FACTOR);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    private CallRectListener listener;

    public interface CallRectListener {
        public void setBit(Rect mRect);
    }

    public void setBitCall(CallRectListener call) {
        listener = call;
    }
}

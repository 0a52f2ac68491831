/*
 * Custom-drawn picker whose layout comes from the view size. Both bars run from x = height/4 to x
 * = three quarters of the width: the color bar sits at a quarter of the height and the width bar
 * at three quarters. The toggle dot fills the strip to the right of the bars. A touch-down picks
 * what the gesture edits, later moves keep editing that target, and each change is sent as color,
 * width from 0 to 1, and the toggle flag.
 */
package com.taltarex.module.tools.pretty.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 简单的取色器：左上为颜色条，左下为粗细条（0~1），右边的圆点切换开关（涂鸦时为橡皮擦）。
 * 每次改变都回调当前的颜色、粗细和开关状态。
 */
public class SimpleColorPicker extends View {

    /**
     * The stops are evenly spaced. colorAt blends neighbouring stops, and onDraw passes the same
     * array to a LinearGradient with null positions, so the picked color matches the drawn bar.
     */
    private static final int[] COLORS = {0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
    /**
     * mTarget 0 means the gesture began on the toggle, and its moves are ignored.
     */
    private static final int TARGET_COLOR = 1, TARGET_WIDTH = 2;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = 0xFFFF0000;
    /**
     * 2/8 lands exactly on COLORS[2], the same value as mColor's initial value, so slider and
     * color agree before any touch.
     */
    private float mColorPos = 2f / (COLORS.length - 1);
    private float mWidth = 0.2f;
    private boolean mToggled;
    private int mTarget;
    private String[] mToggleTexts = {"", "擦"};
    private OnColorListener mOnColorListener;

    public SimpleColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnColorListener {
        void onColorPicked(int color, float width, boolean isClear);
    }

    public void setOnColorListener(OnColorListener listener) {
        mOnColorListener = listener;
    }

    /**
     * 圆点在开关关闭、打开时显示的字
     */
    protected void setToggleTexts(String off, String on) {
        mToggleTexts = new String[]{off, on};
    }

    private float barLeft() {
        return getHeight() / 4f;
    }

    private float barRight() {
        return getWidth() * 3 / 4f;
    }

    /**
     * x 在条上的比例（0~1）
     */
    private float barPos(float x) {
        // Example: width 400 and height 100 give a bar from 25 to 300, so x = 162.5 maps to 137.5
        // / 275 = 0.5; points past either end clamp to 0 or 1.
        return Math.max(0, Math.min(1, (x - barLeft()) / (barRight() - barLeft())));
    }

    /**
     * 颜色条上比例 p 处的颜色
     */
    private static int colorAt(float p) {
        float f = p * (COLORS.length - 1);
        // The clamp keeps i + 1 in range at p = 1: f = 8, i = 7 and t = 1 yield the last stop
        // exactly.
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int a = COLORS[i], b = COLORS[i + 1];
        // Alpha is dropped, so the result is always opaque.
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The toggle flips on touch-down only, so one tap changes it once however far the
                // finger moves.
                if (event.getX() > barRight()) {
                    mTarget = 0;
                    mToggled = !mToggled;
                } else {
                    // The upper half edits color and the lower half edits width, whatever the x
                    // position within the bars.
                    mTarget = event.getY() < getHeight() / 2f ? TARGET_COLOR : TARGET_WIDTH;
                    pick(event.getX());
                }
                notifyColor();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTarget != 0) {
                    pick(event.getX());
                    notifyColor();
                }
                break;
        }
        invalidate();
        return true;
    }

    private void pick(float x) {
        if (mTarget == TARGET_COLOR) {
            mColorPos = barPos(x);
            mColor = colorAt(mColorPos);
        } else {
            mWidth = barPos(x);
        }
    }

    private void notifyColor() {
        if (mOnColorListener != null) {
            mOnColorListener.onColorPicked(mColor, mWidth, mToggled);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight(), left = barLeft(), right = barRight();
        float bar = h / 8;
        // 颜色条
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(bar);
        mPaint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawLine(left, h / 4, right, h / 4, mPaint);
        mPaint.setShader(null);
        // 粗细条：由细到粗
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFBBBBBB);
        Path path = new Path();
        path.moveTo(left, h * 3 / 4);
        path.lineTo(right, h * 3 / 4 - bar);
        path.lineTo(right, h * 3 / 4 + bar);
        path.close();
        canvas.drawPath(path, mPaint);
        // 两个滑块
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(left + (right - left) * mColorPos, h / 4, bar, mPaint);
        canvas.drawCircle(left + (right - left) * mWidth, h * 3 / 4, bar, mPaint);
        // 开关圆点：关闭时为实心的当前色
        float cx = (right + getWidth()) / 2, r = Math.min(h / 3, (getWidth() - right) / 3);
        mPaint.setColor(mToggled ? Color.WHITE : mColor);
        canvas.drawCircle(cx, h / 2, r, mPaint);
        // Text is black when the dot is white or the pick is exactly white, and white otherwise.
        mPaint.setColor(mToggled || mColor == Color.WHITE ? Color.BLACK : Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(r);
        // A baseline r/3 below the center roughly centers text of size r vertically.
        canvas.drawText(mToggleTexts[mToggled ? 1 : 0], cx, h / 2 + r / 3, mPaint);
    }
}

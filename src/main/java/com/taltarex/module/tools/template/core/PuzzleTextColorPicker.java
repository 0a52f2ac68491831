/*
 * Draws a horizontal color bar and a transparency bar on the left, plus a preview circle on the
 * right. It turns touches on them into a picked ARGB color and an alpha fraction, which it reports
 * through OnColorListener. onDraw lays out all geometry from the measured size on every pass and
 * stores the bar end points and circle center. Hit tests and value lookups read those stored
 * points, so they rely on at least one draw having run. The two lookup methods also move the bar
 * knobs as a side effect, and invalidate then redraws the knobs and preview with the one Paint
 * that every draw step reconfigures.
 */
package com.taltarex.module.tools.template.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.addbean.autils.tools.ToolsUtils;

public class PuzzleTextColorPicker extends View {
    private int DP = 0;
    private Paint mPaint = new Paint();
    private int mWidth = 0;
    private int mHeight = 0;

    private Point mColorPoint1;
    private Point mColorPoint2;

    /**
     * Knob x positions on the two bars; -1 means not yet placed, which makes the first draw put
     * each knob at its bar's middle.
     */
    private float mColorBarX = -1;
    private float mStrickBarX = -1;

    private Point mTransPoint1;
    private Point mTransPoint2;
    /**
     * Fraction from 1 (left end of the transparency bar, opaque) down to 0 (right end); it scales
     * the preview circle's alpha.
     */
    private float mTransValue = 1f;

    private Point mCirclePoint;
    private float mCircleR;
    private int mCircleColor = 0xFF0000FF;

    /**
     * Gradient stops spread evenly along the color bar; getRectColorValue interpolates between
     * neighbouring stops, so the array needs at least two entries.
     */
    private int[] mColors = {
            0xFF000000,
            0xFFFFFFFF,
            0xFFFF0000,
            0xFF00FF00,
            0xFF0000FF};
    private int[] mTransColors = {
            0xFFFFFFFF,
            0x00FFFFFF};
    public OnColorListener mOnColorListener;

    /**
     * Touch region chosen on ACTION_DOWN: 0 preview circle, 1 color bar, 2 transparency bar, -1
     * nothing; it is kept for the moves that follow.
     */
    private int mType = -1;

    public PuzzleTextColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layer so the shadow layers set on the Paint around the circles are rendered.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        DP = ToolsUtils.dpConvertToPx(context, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a press that starts inside the preview circle reports isClick as true; moves always
        // report false.
        boolean isClick = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mType = getTouchType(event);
                if (mType == 1) {
                    int color = getRectColorValue(mColors, event.getX());
                    // -1 means the finger is off the bar horizontally, so the previous color is
                    // kept.
                    if (color == -1) {
                        color = mCircleColor;
                    }
                    mCircleColor = color;
                } else if (mType == 2) {
                    float alpha = getRectAlphaValue(1f, event.getX());
                    mTransValue = alpha;
                } else if (mType == 0) {
                    isClick = true;
                }

                // The listener is notified on every press, even one that hits no region, with the
                // current color and alpha.
                if (mOnColorListener != null) {
                    mOnColorListener.onColorPicked(mCircleColor, mTransValue, isClick);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int color = -1;
                // Uses the region from ACTION_DOWN, so a drag that began on the color bar keeps
                // changing the color even if the finger slides into the lower half.
                if (mType == 1) {
                    color = getRectColorValue(mColors, event.getX());
                    if (color == -1) {
                        color = mCircleColor;
                    }
                    mCircleColor = color;
                } else if (mType == 2) {
                    float alpha = getRectAlphaValue(1f, event.getX());
                    mTransValue = alpha;
                }

                if (mOnColorListener != null) {
                    mOnColorListener.onColorPicked(mCircleColor, mTransValue, false);
                }
                break;
        }
        // Other actions such as ACTION_UP change nothing but still redraw, and returning true
        // keeps this view receiving the rest of the gesture.
        invalidate();
        return true;
    }

    /**
     * Splits the view at the color bar's right end: to its right only the preview circle counts,
     * found by distance from the center, e.g. circle at (650,120) with radius 80 and a touch at
     * (650,150) is 30 away, giving 0. To the left, the upper half of the view is the color bar and
     * the lower half the transparency bar.
     */
    private int getTouchType(MotionEvent event) {
        int result = -1;
        if (event.getX() > mColorPoint2.x) {
            float w = event.getX() - mCirclePoint.x;
            float h = event.getY() - mCirclePoint.y;
            float r = (float) Math.sqrt(w * w + h * h);
            if (r < mCircleR) {
                //点击了圆
                result = 0;
            }
        } else {
            if (event.getY() < (PuzzleTextColorPicker.this.getMeasuredHeight() / 2)) {
                result = 1;
            } else {
                result = 2;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each draw step resets the shader, shadow, color and alpha it needs, because the Paint is
        // shared between them.
        mPaint.setAntiAlias(true);

        drawPickCircle(canvas);
        drawColorBar(canvas);
        drawTransBar(canvas);
    }

    private void drawColorBar(Canvas canvas) {
        // Bar from 1/20 to 5/8 of the width at a quarter of the height; for an 800x240 view that
        // is (40,60) to (500,60) with a 16 px stroke.
        mColorPoint1 = new Point(mWidth / 20, mHeight / 4);
        mColorPoint2 = new Point(mWidth * 5 / 8, mHeight / 4);
        int width = mHeight / 15;
        // The gradient starts and ends one stroke width beyond the bar ends so the rounded caps
        // are also colored.
        LinearGradient linearGradient = new LinearGradient(mColorPoint1.x - width, mColorPoint1.y,
                mColorPoint2.x + width, mColorPoint2.y, mColors, null, Shader.TileMode.REPEAT);
        mPaint.setShadowLayer(0, 0, 0, mCircleColor);
        mPaint.setShader(linearGradient);

        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAlpha(255);
        mPaint.setStrokeWidth(width);
        canvas.drawLine(mColorPoint1.x, mColorPoint1.y,
                mColorPoint2.x, mColorPoint2.y, mPaint);
        // First draw only: places the knob at the bar's midpoint (270 in the 800x240 example) and
        // reports the color there.
        if (mColorBarX < 0) {
            mColorBarX = (float) (mWidth / 20 + (mColorPoint2.x - mColorPoint1.x) / 2);
            mCircleColor = getRectColorValue(mColors, mColorBarX);
            if (mOnColorListener != null) {
                mOnColorListener.onColorPicked(mCircleColor, mTransValue, false);
            }
        }
        mPaint.setShader(null);
        mPaint.setShadowLayer(5f, 0, 0, mCircleColor);
        mPaint.setColor(mCircleColor);
        // Knob is a filled circle of twice the bar thickness, in the picked color with a matching
        // glow.
        canvas.drawCircle(mColorBarX, mColorPoint1.y, width * 2, mPaint);
    }

    private void drawTransBar(Canvas canvas) {
        mPaint.setShadowLayer(0, 0, 0, mCircleColor);
        int width = mHeight / 15;
        mPaint.setStrokeWidth(width);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setPathEffect(new PathEffect());
        mPaint.setStyle(Paint.Style.FILL);
        // Same horizontal span as the color bar at three quarters of the height; the gradient
        // fades from opaque to fully transparent white.
        mTransPoint1 = new Point(mWidth / 20, mHeight * 3 / 4);
        mTransPoint2 = new Point(mWidth * 5 / 8, mHeight * 3 / 4);
        mPaint.setShader(new LinearGradient(mTransPoint1.x, mTransPoint1.y,
                mTransPoint2.x, mTransPoint2.y, mTransColors, null, Shader.TileMode.MIRROR));
        canvas.drawLine(mTransPoint1.x, mTransPoint1.y,
                mTransPoint2.x, mTransPoint2.y, mPaint);
        // First draw only: the knob starts mid-bar, giving an initial alpha of 0.5.
        if (mStrickBarX < 0) {
            mStrickBarX = (float) (mWidth / 20 + (mTransPoint2.x - mTransPoint1.x) / 2);
            mTransValue = getRectAlphaValue(1f, mStrickBarX);
            if (mOnColorListener != null) {
                mOnColorListener.onColorPicked(mCircleColor, mTransValue, false);
            }
        }
        mPaint.setShader(null);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mStrickBarX, mTransPoint2.y, width * 2, mPaint);
    }

    private void drawPickCircle(Canvas canvas) {

        mPaint.setStrokeWidth(mHeight / 15);
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.FILL);
        // setAlpha comes after setColor because setColor replaces the alpha too; with mTransValue
        // 0.5 the circle is drawn at alpha 127.
        mPaint.setAlpha((int) (255 * mTransValue));
        mPaint.setShadowLayer(5, 0, 0, mCircleColor);
        // Centered at 13/16 of the width and half the height, with a radius of a third of the
        // height, i.e. (650,120) and 80 for an 800x240 view.
        mCirclePoint = new Point(mWidth * 13 / 16, mHeight / 2);
        mCircleR = mHeight / 3;
        canvas.drawCircle(mCirclePoint.x, mCirclePoint.y, mCircleR, mPaint);
    }

    /**
     * Maps x linearly from 1 at the bar's left end to 0 at its right end, times alpha; e.g. bar
     * 40..500 and x=270 give 1-230/460=0.5. Points left of the bar clamp to 1 and points right of
     * it to 0, and only a point strictly inside moves the knob.
     */
    private float getRectAlphaValue(float alpha, float x) {
        float w = mTransPoint2.x - mTransPoint1.x;
        float cw = x - mTransPoint1.x;
        float result = 1f;
        if (cw <= 0) {
            result = 1f;
        } else if (cw >= w) {
            result = 0f;
        } else {
            mStrickBarX = x;
            float p = cw / w;
            p = 1 - p;
            result = p * alpha;
        }
        return result;
    }

    /**
     * Returns -1 when x lies outside the color bar. Otherwise p is the fraction along the bar; the
     * loop finds the first stop placed above p and rescales p within that segment, then each
     * channel is interpolated. With five stops and the bar at 40..500, x=155 gives p=0.25, the
     * first stop above it is i=2, so p becomes (0.25-0.25)*4=0 between stops 1 and 2, yielding
     * colors[1]. When in range, the knob also moves to x.
     */
    private int getRectColorValue(int[] colors, float x) {
        int a = colors[0];
        int b = colors[1];

        float w = mColorPoint2.x - mColorPoint1.x;
        float cw = x - mColorPoint1.x;

        int result = -1;
        if (cw < 0) {
            return result;
        } else if (cw > w) {
            return result;
        }

        float p = cw / w;
        for (int i = 0; i < colors.length; i++) {
            float valueI = (float) i / (colors.length - 1);
            if (p < valueI) {
                float valueI_1 = (float) (i - 1) / (colors.length - 1);
                p = p - valueI_1;
                p = p * (colors.length - 1);
                a = colors[i - 1];
                b = colors[i];
                break;
            }
        }
        mColorBarX = x;
        int aa = ave(Color.alpha(a), Color.alpha(b), p);
        int rr = ave(Color.red(a), Color.red(b), p);
        int gg = ave(Color.green(a), Color.green(b), p);
        int bb = ave(Color.blue(a), Color.blue(b), p);
        result = Color.argb(aa, rr, gg, bb);
        return result;
    }

    /**
     * Rounded linear interpolation from s toward d; e.g. s=0, d=255, p=0.5 gives
     * 0+round(127.5)=128.
     */
    private int ave(int s, int d, float p) {
        return s + Math.round(p * (d - s));
    }

    public void setOnColorListener(OnColorListener listener) {
        mOnColorListener = listener;
    }

    /**
     * color is the ARGB value from the color bar, alpha the 0..1 transparency fraction, and
     * isClick is true only for a press that starts inside the preview circle.
     */
    public interface OnColorListener {
        void onColorPicked(int color, float alpha, boolean isClick);
    }
}

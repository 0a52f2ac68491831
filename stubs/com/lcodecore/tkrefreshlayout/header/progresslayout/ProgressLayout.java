/*
 * Stand-in for the TwinklingRefreshLayout library's progress header: a round spinner whose arc
 * grows while the content is pulled and turns, changing colour each round, while refreshing.
 */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * In this stub this is a plain View, unlike the library's ProgressLayout, which is a FrameLayout
 * implementing the IHeaderView header interface.
 */
public class ProgressLayout extends View {
    private final Paint mDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    private final float mRadius;
    private int[] mColors = {Color.BLACK};
    private float mFraction;
    private ValueAnimator mSpinner;
    private float mSpin;
    private int mRound;

    public ProgressLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 20 * density;
        mDiscPaint.setColor(Color.WHITE);
        mDiscPaint.setShadowLayer(2 * density, 0, density, 0x44000000);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        if (colors.length > 0) {
            mColors = colors;
            invalidate();
        }
    }

    /** @param fraction how far the content is pulled, 1 at the refresh distance. */
    public void setPullFraction(float fraction) {
        mFraction = Math.max(0, fraction);
        invalidate();
    }

    public void startSpinning() {
        stopSpinning();
        mSpinner = ValueAnimator.ofFloat(0, 360);
        mSpinner.setDuration(900);
        mSpinner.setRepeatCount(ValueAnimator.INFINITE);
        mSpinner.setInterpolator(new LinearInterpolator());
        mSpinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float spin = (Float) animation.getAnimatedValue();
                if (spin < mSpin) {
                    mRound++;
                }
                mSpin = spin;
                invalidate();
            }
        });
        mSpinner.start();
    }

    public void stopSpinning() {
        if (mSpinner != null) {
            mSpinner.cancel();
            mSpinner = null;
        }
        mSpin = 0;
        mRound = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpinning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFraction <= 0 && mSpinner == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() - mRadius * 1.5f;
        canvas.drawCircle(cx, cy, mRadius, mDiscPaint);
        float r = mRadius * 0.55f;
        mArc.set(cx - r, cy - r, cx + r, cy + r);
        mArcPaint.setColor(mColors[mRound % mColors.length]);
        float sweep = mSpinner != null ? 270 : 270 * Math.min(1, mFraction);
        canvas.drawArc(mArc, -90 + mSpin + 180 * Math.min(1, mFraction), sweep, false, mArcPaint);
    }
}

/*
 * Like animation drawn on a transparent full-window overlay. attach2Window adds the overlay to the
 * activity's decor view. bang centres the effect on the tapped view and pops that view from 30%
 * scale back to full with overshoot. It also drives a progress from 0 to 1 over DURATION ms that
 * moves twelve dots outward while they shrink and fade. When the animation ends, the overlay
 * removes itself from its parent and tells the listener, so a later bang uses a new attach2Window.
 */
package com.taltarex.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

/**
 * 点赞的"爆炸"动画：被点的控件缩小后弹回，同时一圈彩色小圆点从它的中心向外散开并淡出。
 * 动画画在加到Activity窗口最上层的透明View上。
 */
public class SmallBang extends View {

    /**
     * Dot colours are cycled by dot index, so with 12 dots each colour is used twice.
     */
    private static final int[] COLORS = {0xFFF2495E, 0xFFFF7F00, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};
    private static final int DOT_COUNT = 12;
    private static final long DURATION = 600;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX, mCenterY, mRadius;
    private float mProgress;
    private boolean mBanging;

    public SmallBang(Context context) {
        super(context);
    }

    /**
     * 把动画层加到Activity窗口上
     */
    public static SmallBang attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        SmallBang smallBang = new SmallBang(activity);
        root.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    /**
     * @param view   被点击的控件
     * @param radius 圆点散开的最大半径(px)
     */
    public void bang(final View view, float radius, final SmallBangListener listener) {
        int[] viewLocation = new int[2];
        int[] myLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        getLocationOnScreen(myLocation);
        // Both views' screen positions are subtracted so the centre is in this overlay's
        // coordinates. A 60×60 view at screen (100, 300) with the overlay at (0, 50) gives centre
        // (130, 280).
        mCenterX = viewLocation[0] - myLocation[0] + view.getWidth() / 2f;
        mCenterY = viewLocation[1] - myLocation[1] + view.getHeight() / 2f;
        mRadius = radius;

        view.setScaleX(0.3f);
        view.setScaleY(0.3f);
        // The pop-back takes half of DURATION, 300 ms.
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION / 2)
                .setInterpolator(new OvershootInterpolator(3f)).start();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // This flag is set on start, so onDraw draws nothing before the animator starts or
                // after it ends.
                mBanging = true;
                if (listener != null) listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBanging = false;
                invalidate();
                // 动画结束后把自己从窗口上移除
                if (getParent() != null) ((ViewGroup) getParent()).removeView(SmallBang.this);
                if (listener != null) listener.onAnimationEnd();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mBanging) return;
        float distance = mRadius * mProgress;
        // Example with radius 120 at progress 0.5: the dots sit 60 px out with radius 5 and alpha
        // 127. The max keeps a 1 px dot at the very end.
        float dotRadius = Math.max(1f, mRadius / 12 * (1 - mProgress));
        for (int i = 0; i < DOT_COUNT; i++) {
            // Dots are evenly spaced, 30 degrees apart for 12 dots.
            double angle = 2 * Math.PI * i / DOT_COUNT;
            mPaint.setColor(COLORS[i % COLORS.length]);
            mPaint.setAlpha((int) (255 * (1 - mProgress)));
            canvas.drawCircle(mCenterX + (float) (distance * Math.cos(angle)),
                    mCenterY + (float) (distance * Math.sin(angle)), dotRadius, mPaint);
        }
    }
}

/*
 * Copies a target view into a bitmap, lays that bitmap over the activity's content frame, and
 * moves it along a parabola while it spins and shrinks. It removes itself at the end.
 * attach2Window builds and adds the view, and setmAnimListener optionally sets a listener. start
 * then runs a 500 ms accelerating animator whose every frame calls advance. The listener gets
 * onBegin when start runs and onOver after the view is removed.
 */
package com.uq.utils.anim;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.uq.utils.utils.BitmapUtils;
import com.uq.utils.views.menu.AnimListener;

public class FallingView extends ImageView {
    private Bitmap mBitmap;
    private AnimListener mAnimListener;
    /**
     * Must be a ViewGroup that this view was added to, because disattach2Window casts it and
     * removes this view from it.
     */
    private View mRootView;
    // 悬空窗口

    public FallingView(Context context, View mRootView) {
        super(context);

        this.mRootView = mRootView;
    }


    // 设置将要做动画的View
    public void setDisplayView(View targetView) {
        setImageBitmap(BitmapUtils.getViewBitmap(targetView));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Kept so onMeasure can size the view to the bitmap.
        this.mBitmap = bm;
    }

    // 根据获取到的bitmap大小来决定宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Uses the bitmap's pixel size and ignores the parent's measure specs, so the
            // MATCH_PARENT params from attach2Window do not stretch it.
            setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
        }
    }

    public void start(final int x1, final int y1, final int x2,
                      final int y2) {
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1)
                .setDuration(500);
        // MATRIX scale type is needed so the matrix that advance sets on each frame is applied to
        // the image.
        setScaleType(ScaleType.MATRIX);
        if (mAnimListener != null) {
            mAnimListener.onBegin(this);
        }
        // 设置插值器
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                advance(x1, y1, x2, y2, value);
            }
        });
        anim.start();
    }

    /**
     * The fraction value runs from 0 to 1. x moves linearly from x1 to x2, and y follows y =
     * a*(x-x1)^2 + y1, so y equals y1 at the start and y2 at the end. For example, with x1=0,
     * y1=0, x2=100, y2=400, a is 0.04, and at value 0.5 x is 50 and y is 100.
     */
    private void advance(final int x1, final int y1, final int x2, final int y2, float value) {
        /**
         * 1 正常的动画效果是 y = a*x*x + b
         * 2 根据起点和终点可以求出系数a,b
         */
        // 用这个参数代替x和y,与x,y值成线性关系
        int x_ = (int) (x1 + (x2 - x1) * value);
        float a, y;
        // x1 equal to x2 would make the divisor below zero, so every frame throws.
        if (x2 - x1 == 0) {
            throw new IllegalArgumentException("x1不能等于x2!");
        }
        // Math.pow returns a double, so this is floating-point division even though the
        // coordinates are ints.
        a = (float) ((y2 - y1) / Math.pow(x2 - x1, 2));
        y = (float) (a * Math.pow(x_ - x1, 2) + y1);
        Matrix m = new Matrix();
        // Rotates a full turn over the animation around the view's centre, then scales toward the
        // top-left corner down to 0 at the end.
        m.postRotate(360 * value, getWidth() / 2, getHeight() / 2);
        m.postScale(1 - value, 1 - value);
        setImageMatrix(m);
        setTranslationX(x_);
        setTranslationY(y);
        // On the frame where the fraction is 1, the view removes itself from the root and then
        // notifies the listener.
        if (value == 1) {
            clearAnimation();
            disattach2Window();
            if (mAnimListener != null) {
                mAnimListener.onOver(this);
            }
        }
    }

    public void setmAnimListener(AnimListener mAnimListener) {
        this.mAnimListener = mAnimListener;
    }

    public void disattach2Window() {
        ((ViewGroup) mRootView).removeView(this);
    }

    /**
     * Adds the overlay to android.R.id.content, so the x and y passed to start are translations
     * within that frame.
     */
    public static FallingView attach2Window(Activity activity,
                                            final View targetView) {
        ViewGroup rootView = (ViewGroup) activity
                .findViewById(android.R.id.content);
        FallingView fallingView = new FallingView(activity, rootView);
        fallingView.setDisplayView(targetView);
        rootView.addView(fallingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return fallingView;
    }
}

/*
 * Overlay view that plays an explosion. explode() takes a snapshot of the target view and samples
 * a 15×15 grid of colours. Each particle gets a start point in overlay coordinates and a random
 * drift. A ValueAnimator from 0 to 1 sets mProgress and redraws the overlay. onDraw moves each
 * particle along its drift while it shrinks and fades. When the animation ends, the target is made
 * visible, the overlay removes itself from its parent and onEnd() is called, so each overlay plays
 * one explosion.
 */
package com.uq.utils.anim.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.uq.utils.utils.BitmapUtils;

import java.util.Random;

/**
 * 盖在窗口内容上的一层，把控件的样子碎成小块向四周飞散、淡出，结束后移除自己并回调 onEnd()。
 * setViewVisiable(false) 时被炸开的控件在动画期间隐藏，结束时恢复可见。
 */
public class ExplosionField extends View {

    public interface OnAnimListener {
        void onEnd();
    }

    /**
     * This gives 15 × 15 = 225 particles.
     */
    private static final int GRID = 15;
    private static final long DURATION = 800;

    private OnAnimListener mOnAnimListener;
    private boolean mViewVisiable = true;
    private float[][] mParticles;
    private int[] mColors;
    private float mProgress;
    private int mParticleSize;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        // The overlay is added over the activity's content root at full size, so particles can fly
        // past the exploded view's bounds.
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        ExplosionField field = new ExplosionField(activity);
        rootView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void setViewVisiable(boolean visiable) {
        this.mViewVisiable = visiable;
    }

    public void setmOnAnimListener(OnAnimListener listener) {
        this.mOnAnimListener = listener;
    }

    public void explode(final View view) {
        Bitmap bitmap = BitmapUtils.getViewBitmap(view);
        int[] viewLocation = new int[2];
        int[] myLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        getLocationInWindow(myLocation);
        // The window positions are subtracted so that particle coordinates are relative to this
        // overlay.
        float left = viewLocation[0] - myLocation[0];
        float top = viewLocation[1] - myLocation[1];

        // 每块取所在位置的颜色，记录起点 x、y 和飞行方向 dx、dy
        Random random = new Random();
        // The particle size is the shorter bitmap side divided by GRID, with a minimum of 1; a
        // 300×150 view gives 10 px particles.
        mParticleSize = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / GRID);
        mParticles = new float[GRID * GRID][];
        mColors = new int[GRID * GRID];
        // Each drift component lies in ±spread/2, so at progress 1 a particle from a 300-wide view
        // moves up to 150 px along each axis.
        float spread = Math.max(bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                // Colours are sampled at cell centres; for column 0 of a 300-wide bitmap, px = 0.5
                // × 300 / 15 = 10.
                int px = (int) ((j + 0.5f) * bitmap.getWidth() / GRID);
                int py = (int) ((i + 0.5f) * bitmap.getHeight() / GRID);
                mColors[i * GRID + j] = bitmap.getPixel(px, py);
                // Each entry is {start x, start y, drift x, drift y}.
                mParticles[i * GRID + j] = new float[]{left + px, top + py,
                        (random.nextFloat() - 0.5f) * spread, (random.nextFloat() - 0.5f) * spread};
            }
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator(0.6f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                // The target is hidden on each frame only when setViewVisiable(false) was called.
                if (!mViewVisiable) {
                    view.setVisibility(INVISIBLE);
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The target is always set back to VISIBLE, whatever its visibility was before.
                view.setVisibility(VISIBLE);
                ((ViewGroup) getParent()).removeView(ExplosionField.this);
                if (mOnAnimListener != null) {
                    mOnAnimListener.onEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mParticles == null) return;
        // Particles shrink linearly to half size at progress 1.
        float size = mParticleSize * (1 - mProgress * 0.5f);
        for (int i = 0; i < mParticles.length; i++) {
            float[] p = mParticles[i];
            mPaint.setColor(mColors[i]);
            // Alpha is the colour's own alpha scaled by 1 − progress, so a fully opaque pixel
            // reaches 0 at the end.
            mPaint.setAlpha((int) (Math.max(0, 1 - mProgress) * android.graphics.Color.alpha(mColors[i])));
            float x = p[0] + p[2] * mProgress;
            float y = p[1] + p[3] * mProgress;
            canvas.drawRect(x - size / 2, y - size / 2, x + size / 2, y + size / 2, mPaint);
        }
    }
}

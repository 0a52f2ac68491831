/*
 * attach2Window must run first: it adds a full-size field over the activity's content view and
 * returns it. explode snapshots the target view, samples one colour per grid cell into particles
 * with a start point and velocity, and starts a ValueAnimator that invalidates the field every
 * frame; onDraw places each particle from the animated fraction alone, and the end listener
 * removes the explosion so finished ones stop drawing. Several explosions can run at once, each
 * with its own animator.
 */
package com.taltarex.module.new_version3_0.view.tyrantgit.explosionfield;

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
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 铺满窗口的透明层：explode(View) 把 view 的画面碎成方块粒子向四周飞散、下落并淡出，view 同时缩小消失。
 */
public class ExplosionField extends View {
    /**
     * Milliseconds from the first frame of an explosion to its last.
     */
    private static final long DURATION = 1024;
    /** 每个粒子取 view 上 PARTICLE_SIZE x PARTICLE_SIZE 像素格子中心的颜色 */
    private static final int PARTICLE_SIZE = 12;

    private final List<Explosion> mExplosions = new ArrayList<>();
    private final Paint mPaint = new Paint();
    private final Random mRandom = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    public void explode(final View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // A view with no size yet gets no particles but is still shrunk away below.
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            int[] viewLocation = new int[2];
            int[] fieldLocation = new int[2];
            view.getLocationInWindow(viewLocation);
            getLocationInWindow(fieldLocation);
            // Subtracting the field's own window position turns the view's position into field
            // coordinates, which onDraw draws in.
            startExplosion(bitmap, viewLocation[0] - fieldLocation[0], viewLocation[1] - fieldLocation[1]);
            // The colours are already copied into the particles, so the snapshot can be freed at
            // once.
            bitmap.recycle();
        }
        // The view is left scaled to 0 and transparent; this method does not restore it.
        view.animate().setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();
    }

    private void startExplosion(Bitmap bitmap, int left, int top) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Rounding up covers a partial last cell: width 100 gives (100 + 11) / 12 = 9 columns, and
        // the ninth sample at x 102 is clamped to 99.
        int columns = (w + PARTICLE_SIZE - 1) / PARTICLE_SIZE;
        int rows = (h + PARTICLE_SIZE - 1) / PARTICLE_SIZE;
        final Explosion explosion = new Explosion(columns * rows);
        // 速度单位为 像素/动画全程：离中心越远飞得越远，再加一点随机，并整体向上抛
        float spread = Math.max(w, h);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                Particle p = new Particle();
                int x = Math.min(w - 1, j * PARTICLE_SIZE + PARTICLE_SIZE / 2);
                int y = Math.min(h - 1, i * PARTICLE_SIZE + PARTICLE_SIZE / 2);
                p.x = left + x;
                p.y = top + y;
                // A particle on the centre line gets a purely random horizontal speed within plus
                // or minus spread / 2; one at the right edge adds spread / 2 outward.
                p.vx = (x - w / 2f) / w * spread + (mRandom.nextFloat() - 0.5f) * spread;
                // Subtracting up to a full spread biases particles upward before gravity pulls
                // them down.
                p.vy = (y - h / 2f) / h * spread - mRandom.nextFloat() * spread;
                p.color = bitmap.getPixel(x, y);
                explosion.particles[i * columns + j] = p;
            }
        }
        explosion.animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        explosion.animator.setInterpolator(new AccelerateInterpolator(0.6f));
        explosion.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        explosion.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mExplosions.remove(explosion);
                invalidate();
            }
        });
        mExplosions.add(explosion);
        explosion.animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : mExplosions) {
            float t = (Float) explosion.animator.getAnimatedValue();
            // The drop grows with t squared and reaches the field's full height on the last frame.
            float gravity = getHeight() * t * t;
            float size = PARTICLE_SIZE * (1f - t * 0.7f);
            for (Particle p : explosion.particles) {
                mPaint.setColor(p.color);
                // setAlpha after setColor scales the particle's own alpha by 1 - t, so an opaque
                // pixel fades from 255 to 0 while its square shrinks from 12 to 3.6 px.
                mPaint.setAlpha((int) ((p.color >>> 24) * (1f - t)));
                float x = p.x + p.vx * t;
                float y = p.y + p.vy * t + gravity;
                canvas.drawRect(x - size / 2, y - size / 2, x + size / 2, y + size / 2, mPaint);
            }
        }
    }

    private static class Explosion {
        final Particle[] particles;
        ValueAnimator animator;

        Explosion(int count) {
            particles = new Particle[count];
        }
    }

    private static class Particle {
        float x;
        float y;
        float vx;
        float vy;
        int color;
    }
}

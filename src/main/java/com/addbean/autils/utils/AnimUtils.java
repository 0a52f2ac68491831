/*
 * Plays short feedback animations on a view through property animators. Each lasts DURATION, 200
 * ms.
 */
package com.addbean.autils.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 点击反馈动画
 */
public class AnimUtils {

    private static final long DURATION = 200;

    public static void ScaleAnim(View view) {
        ScaleAnim(view, null);
    }

    /**
     * 缩小再恢复，结束后回调 listener.onOver(view)
     */
    public static void ScaleAnim(final View view, final AnimListener listener) {
        AnimatorSet set = new AnimatorSet();
        // Three evenly spaced keyframes make both axes shrink to 85% by about 100 ms and return to
        // full size at 200 ms.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.85f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.85f, 1f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs if the set is cancelled, so onOver can fire before the
                // scale is back to 1. A null listener skips the callback.
                if (listener != null) {
                    listener.onOver(view);
                }
            }
        });
        set.start();
    }

    /**
     * 淡出再恢复
     */
    public static void FadeOutAnim(View view) {
        // The animation starts at alpha 1 explicitly, so the view ends fully opaque even if it was
        // partly transparent before.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 1f);
        anim.setDuration(DURATION);
        anim.start();
    }
}

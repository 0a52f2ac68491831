/*
 * Implements every animation callback as a no-op, so callers can subclass it and override only the
 * callbacks they need, such as the end callback.
 */
package com.taltarex.sweetsheetlib;

import com.nineoldandroids.animation.Animator;

/**
 * 空实现的动画监听，只覆写需要的回调
 */
public class SimpleAnimationListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

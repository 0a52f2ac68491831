/*
 * Plays short fade-in animations on a view: alphaView fires and forgets, while alphaViewDo reports
 * the fade's start and end to a caller-supplied AnimaManagerImpl.
 */
package com.taltarex.module.new_version3_0.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimaManager {


    public static void alphaView(View viewToAnim) {
        // Fades from half opacity to full over 1000 ms, with no listener, so nothing is told when
        // it ends.
        AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(1000);
        viewToAnim.startAnimation(anim);
    }

    public static void alphaViewDo(View viewToAnim, final AnimaManagerImpl impl) {
        AlphaAnimation anim = new AlphaAnimation(0.2f, 1.0f);
        anim.setDuration(620);
        // impl must be non-null: start() runs when the fade begins and stop() when it ends. The
        // listener is set before startAnimation so that neither call is missed.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                impl.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                impl.stop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewToAnim.startAnimation(anim);
    }

    public interface AnimaManagerImpl {
        public void start();

        public void stop();
    }
}

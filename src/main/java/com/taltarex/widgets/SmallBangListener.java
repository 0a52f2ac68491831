/*
 * Callback pair that a SmallBang animation uses to report when it starts and when it ends.
 */
package com.taltarex.widgets;

/**
 * SmallBang 动画的开始和结束回调
 */
public interface SmallBangListener {
    void onAnimationStart();

    void onAnimationEnd();
}

/*
 * Base for loading-indicator drawings. A subclass draws onto a canvas and supplies the animators,
 * while the target view gives the drawing size. setTarget() must be called before getWidth() or
 * getHeight(), because both read from the target.
 */
package com.uq.utils.anim.avi.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.List;

/**
 * 加载指示动画的基类：在目标控件上画图形（draw），并给出驱动目标控件的动画（createAnimation）
 */
public abstract class BaseIndicatorController {

    private View mTarget;

    public void setTarget(View target) {
        this.mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}

/*
 * Slides all children together inside this layout by setting their translation. Each state maps to
 * a target offset: RIGHT pushes the children one width right, DOWN pushes them one height down,
 * and UP and LEFT put them back at zero. slide animates from the first child's current offset to
 * that target over DURATION, and setStateInstant jumps straight there. mState and mAnimator are
 * shared by the animation callbacks and onLayout, which re-applies the state's offset once sizes
 * are known unless a slide is running.
 */
package com.uq.utils.views.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 抽屉：子控件在本控件范围内滑入滑出（超出的部分被裁掉）。
 * UP 为从下方滑入显示，DOWN 为滑到下方隐藏；LEFT 为从右侧滑入显示，RIGHT 为滑到右侧隐藏。默认 DOWN。
 */
public class BaseDrawView extends FrameLayout {

    public enum STATE {
        UP, DOWN, LEFT, RIGHT
    }

    public interface OnMeasureCompleteListener {
        void onComplete();
    }

    /**
     * Slide length in milliseconds, used for every state change.
     */
    private static final long DURATION = 300;

    /**
     * Written before any animation starts, so getState reports the destination even mid-slide.
     * Assigning it directly moves nothing until the next layout.
     */
    public STATE mState = STATE.DOWN;
    /**
     * Non-null only while a slide runs; onLayout checks it so a layout pass does not snap children
     * mid-animation.
     */
    private ValueAnimator mAnimator;
    private OnMeasureCompleteListener mOnMeasureCompleteListener;

    public BaseDrawView(Context context) {
        super(context);
    }

    public BaseDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public STATE getState() {
        return mState;
    }

    public void drawMenuUp(AnimListener listener) {
        slide(STATE.UP, listener);
    }

    public void drawMenuDown(AnimListener listener) {
        slide(STATE.DOWN, listener);
    }

    public void drawMenuLeft(AnimListener listener) {
        slide(STATE.LEFT, listener);
    }

    public void drawMenuRight(AnimListener listener) {
        slide(STATE.RIGHT, listener);
    }

    /**
     * 直接置为该状态，不做动画
     */
    public void setStateInstant(STATE state) {
        // Cancelling first keeps a running slide from overwriting, on its next frame, the offset
        // set below.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mState = state;
        applyOffset(targetX(state), targetY(state));
    }

    /**
     * 下一次布局完成后回调一次
     */
    public void setOnMeasureCompleteListener(OnMeasureCompleteListener listener) {
        this.mOnMeasureCompleteListener = listener;
        requestLayout();
    }

    private void slide(STATE state, final AnimListener listener) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mState = state;
        // The start point comes from the first child only, which works because every offset this
        // class sets is applied to all children alike.
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        final float fromX = first == null ? 0 : first.getTranslationX();
        final float fromY = first == null ? 0 : first.getTranslationY();
        final float toX = targetX(state);
        final float toY = targetY(state);
        // Animates a 0..1 fraction and interpolates both axes from it. Example: with width 400 and
        // height 200, going from DOWN to RIGHT moves from (0,200) to (400,0), so at f=0.5 the
        // children sit at (200,100).
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                applyOffset(fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also ends the animator, so this runs for an interrupted slide too. The
                // field is cleared only if no newer slide holds it, and mCanceled suppresses
                // onOver for a cancelled slide.
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!mCanceled && listener != null) {
                    listener.onOver(BaseDrawView.this);
                }
            }
        });
        mAnimator = animator;
        // onBegin fires synchronously, before the first frame.
        if (listener != null) {
            listener.onBegin(this);
        }
        animator.start();
    }

    private float targetX(STATE state) {
        // Before the first layout the width and height are 0, so every target is 0 until onLayout
        // re-applies the state.
        return state == STATE.RIGHT ? getWidth() : 0;
    }

    private float targetY(STATE state) {
        return state == STATE.DOWN ? getHeight() : 0;
    }

    private void applyOffset(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(x);
            getChildAt(i).setTranslationY(y);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 尺寸确定后按当前状态摆放子控件（动画中除外）
        if (mAnimator == null) {
            applyOffset(targetX(mState), targetY(mState));
        }
        // One-shot: the field is cleared before the call, so a listener that registers again from
        // onComplete stays set for the following layout.
        if (mOnMeasureCompleteListener != null) {
            OnMeasureCompleteListener listener = mOnMeasureCompleteListener;
            mOnMeasureCompleteListener = null;
            listener.onComplete();
        }
    }
}

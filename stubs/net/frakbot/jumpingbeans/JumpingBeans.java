/*
 * Stand-in for the JumpingBeans library: makes a range of a TextView's characters hop up and
 * down in a loop, one after another when set to wave, until stopJumping.
 */
package net.frakbot.jumpingbeans;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class JumpingBeans {
    /** Part of each loop that one character spends in the air. */
    private static final float JUMP_PART = 0.5f;

    private final TextView mTextView;
    private final JumpSpan[] mSpans;
    private final ValueAnimator mAnimator;

    private JumpingBeans(TextView textView, JumpSpan[] spans, ValueAnimator animator) {
        mTextView = textView;
        mSpans = spans;
        mAnimator = animator;
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public void stopJumping() {
        mAnimator.cancel();
        CharSequence text = mTextView.getText();
        if (text instanceof Spannable) {
            for (JumpSpan span : mSpans) {
                ((Spannable) text).removeSpan(span);
            }
        }
        mTextView.invalidate();
    }

    public static class Builder {
        private final TextView mTextView;
        private int mStart;
        private int mEnd;
        private boolean mWave;
        private int mLoopDuration = 1300;

        Builder(TextView textView) {
            mTextView = textView;
            mEnd = textView.getText().length();
        }

        /** Characters from start (inclusive) to end (exclusive) jump; an empty range jumps none. */
        public Builder makeTextJump(int start, int end) {
            mStart = start;
            mEnd = end;
            return this;
        }

        public Builder setIsWave(boolean wave) {
            mWave = wave;
            return this;
        }

        public Builder setLoopDuration(int loopDuration) {
            mLoopDuration = loopDuration;
            return this;
        }

        public JumpingBeans build() {
            SpannableString text = new SpannableString(mTextView.getText());
            // Bounds outside the text are clamped here and a reversed range jumps nothing, whereas
            // the library's makeTextJump throws IllegalArgumentException for such a range.
            int start = Math.max(0, mStart);
            int end = Math.min(text.length(), mEnd);
            final JumpSpan[] spans = new JumpSpan[Math.max(0, end - start)];
            for (int i = 0; i < spans.length; i++) {
                spans[i] = new JumpSpan();
                text.setSpan(spans[i], start + i, start + i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTextView.setText(text, TextView.BufferType.SPANNABLE);

            final float height = mTextView.getTextSize() * 0.35f;
            final boolean wave = mWave;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(mLoopDuration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float t = animation.getAnimatedFraction();
                    for (int i = 0; i < spans.length; i++) {
                        // In a wave each character starts its hop a little after the one before.
                        float phase = wave ? t - (1 - JUMP_PART) * i / spans.length : t;
                        phase -= (float) Math.floor(phase);
                        spans[i].shift = phase < JUMP_PART
                                ? (int) (-height * Math.sin(Math.PI * phase / JUMP_PART)) : 0;
                    }
                    mTextView.invalidate();
                }
            });
            final JumpingBeans beans = new JumpingBeans(mTextView, spans, animator);
            // A view that leaves the window stops its loop, so the animator does not keep it alive.
            mTextView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    beans.stopJumping();
                }
            });
            if (spans.length > 0) {
                animator.start();
            }
            return beans;
        }
    }

    private static class JumpSpan extends MetricAffectingSpan {
        int shift;

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += shift;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
        }
    }
}

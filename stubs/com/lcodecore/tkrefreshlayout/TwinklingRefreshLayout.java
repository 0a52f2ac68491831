/*
 * Stand-in for the TwinklingRefreshLayout library: pull-to-refresh around one content view.
 * Pulling down while the content is at its top brings the header down (over the content when
 * floating, else pushing it); letting go past the header height refreshes until
 * finishRefreshing. It has no load-more footer and no over-scroll bounce; the app turns both off.
 */
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final float mDensity;
    private final int mTouchSlop;
    private ProgressLayout mHeader;
    private float mHeaderHeight;
    private float mWaveHeight;
    private boolean mEnableRefresh = true;
    private boolean mFloatRefresh;
    private RefreshListenerAdapter mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private float mPull;
    private ValueAnimator mAnimator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = 80 * mDensity;
        mWaveHeight = 120 * mDensity;
    }

    /**
     * Takes a ProgressLayout here, while the library accepts any header view that implements its
     * IHeaderView.
     */
    public void setHeaderView(ProgressLayout header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeaderHeight, Gravity.TOP));
        applyPull();
    }

    /** @param height the pull (dp) past which letting go refreshes; the header is this tall. */
    public void setHeaderHeight(float height) {
        mHeaderHeight = height * mDensity;
        if (mHeader != null) {
            mHeader.getLayoutParams().height = (int) mHeaderHeight;
            mHeader.requestLayout();
        }
        applyPull();
    }

    /** @param height the furthest (dp) the content can be pulled. */
    public void setWaveHeight(float height) {
        mWaveHeight = height * mDensity;
    }

    public void setFloatRefresh(boolean floatRefresh) {
        mFloatRefresh = floatRefresh;
        applyPull();
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        // No load-more footer in this stand-in.
    }

    public void setOverScrollHeight(float height) {
        // No over-scroll bounce in this stand-in.
    }

    public void setOverScrollRefreshShow(boolean show) {
        // No over-scroll bounce in this stand-in.
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        // No over-scroll bounce in this stand-in.
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void finishRefreshing() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.stopSpinning();
        }
        animatePull(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeader) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnableRefresh || mRefreshing || mAnimator != null && mAnimator.isRunning()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                if (ev.getY() - mDownY > mTouchSlop && (content == null || !canScrollUp(content))) {
                    mDragging = true;
                    mDownY += mTouchSlop;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                mPull = Math.max(0, Math.min(mWaveHeight, (event.getY() - mDownY) * 0.6f));
                applyPull();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mPull >= mHeaderHeight && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    animatePull(mHeaderHeight);
                    if (mHeader != null) {
                        mHeader.startSpinning();
                    }
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else {
                    animatePull(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void animatePull(float to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPull, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPull = (Float) animation.getAnimatedValue();
                applyPull();
            }
        });
        mAnimator.start();
    }

    private void applyPull() {
        if (mHeader != null) {
            mHeader.setTranslationY(mPull - mHeaderHeight);
            mHeader.setPullFraction(mRefreshing ? 1 : mPull / mHeaderHeight);
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(mFloatRefresh ? 0 : mPull);
        }
    }
}

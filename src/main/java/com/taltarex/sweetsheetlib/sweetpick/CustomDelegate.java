/*
 * Holds the content and settings for one SweetSheet: the custom view, panel color, height mode,
 * animation type and whether background taps may close it. SweetSheet reads these through
 * package-private getters and gets the panel from getContentView. The panel is built once and then
 * reused, so setters called later update the existing panel directly.
 */
package com.taltarex.sweetsheetlib.sweetpick;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * SweetSheet 的内容：把自定义视图放进一块 sweetSheetColor 底色的面板。
 * wrapContent 为 true 时面板高度随内容，否则铺满宿主。
 */
public class CustomDelegate {

    public enum AnimationType {
        /** 从底部滑入，冲过头再弹回 */
        DuangLayoutAnimation(1.5f);

        /**
         * Passed as the tension of the overshoot interpolator that SweetSheet uses to slide the
         * panel in; a larger value overshoots further.
         */
        final float mTension;

        AnimationType(float tension) {
            mTension = tension;
        }
    }

    private final boolean mWrapContent;
    private final AnimationType mAnimationType;
    private View mCustomView;
    private int mSweetSheetColor = Color.WHITE;
    private boolean mBackgroundClickEnable = true;
    private FrameLayout mContentView;

    public CustomDelegate(boolean wrapContent, AnimationType animationType) {
        mWrapContent = wrapContent;
        mAnimationType = animationType;
    }

    /**
     * Before the panel exists, only the reference is kept and getContentView attaches it later.
     * Once the panel exists, its old child is replaced at once.
     */
    public void setCustomView(View customView) {
        mCustomView = customView;
        if (mContentView != null) {
            mContentView.removeAllViews();
            mContentView.addView(customView);
        }
    }

    public void setBackgroundClickEnable(boolean enable) {
        mBackgroundClickEnable = enable;
    }

    public void setSweetSheetColor(int color) {
        mSweetSheetColor = color;
        if (mContentView != null) {
            mContentView.setBackgroundColor(color);
        }
    }

    boolean isBackgroundClickEnable() {
        return mBackgroundClickEnable;
    }

    AnimationType getAnimationType() {
        return mAnimationType;
    }

    /**
     * Used by SweetSheet.show as the panel's layout height.
     */
    int getHeight() {
        return mWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 面板只建一次，收起后再弹出时复用
     */
    View getContentView(Context context) {
        if (mContentView == null) {
            mContentView = new FrameLayout(context);
            mContentView.setBackgroundColor(mSweetSheetColor);
            // 吃掉面板上的点击，免得落到背景上把弹出层关掉
            mContentView.setClickable(true);
            if (mCustomView != null) {
                mContentView.addView(mCustomView);
            }
        }
        return mContentView;
    }
}

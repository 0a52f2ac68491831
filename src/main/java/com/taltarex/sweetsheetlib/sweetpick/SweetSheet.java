/*
 * Fades in a full-size backdrop on the host layout and slides the delegate's panel up from the
 * bottom. Whether the sheet is showing is tracked by mContent alone. dismiss clears both fields at
 * once and leaves removal to the exit animations, so a new show can start while the old views are
 * still leaving.
 */
package com.taltarex.sweetsheetlib.sweetpick;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

/**
 * 底部弹出层：在宿主 RelativeLayout 上铺一层背景（DimEffect 压暗），再把 CustomDelegate 的面板
 * 从底部滑入。点背景（两处都允许时）或 dismiss() 时滑出并移除。
 */
public class SweetSheet {
    private static final long DURATION = 400;

    private final RelativeLayout mParentVG;
    private CustomDelegate mDelegate;
    private DimEffect mBackgroundEffect;
    private boolean mBackgroundClickEnable = true;
    private View mBackground;
    private View mContent;

    public SweetSheet(RelativeLayout parentVG) {
        mParentVG = parentVG;
    }

    /**
     * 弹出中换内容时，旧面板直接移除
     */
    public void setDelegate(CustomDelegate delegate) {
        // Cancelling first keeps pending end actions from running on the views removed here.
        // Clearing the fields makes the next show build views for the new delegate.
        if (isShow()) {
            mBackground.animate().cancel();
            mContent.animate().cancel();
            mParentVG.removeView(mBackground);
            mParentVG.removeView(mContent);
            mBackground = null;
            mContent = null;
        }
        mDelegate = delegate;
    }

    public void setBackgroundEffect(DimEffect effect) {
        mBackgroundEffect = effect;
    }

    public void setBackgroundClickEnable(boolean enable) {
        mBackgroundClickEnable = enable;
    }

    private boolean isShow() {
        return mContent != null;
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    public void show() {
        if (isShow() || mDelegate == null) {
            return;
        }
        mBackground = new View(mParentVG.getContext());
        if (mBackgroundEffect != null) {
            mBackgroundEffect.effect(mBackground);
        }
        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackgroundClickEnable && mDelegate.isBackgroundClickEnable()) {
                    dismiss();
                }
            }
        });
        mParentVG.addView(mBackground, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A delegate always returns the same panel, so the panel may still be attached and sliding
        // out from an earlier dismiss. Cancelling drops that pending removal, and detaching lets
        // the panel be added again, since a view can have only one parent.
        mContent = mDelegate.getContentView(mParentVG.getContext());
        mContent.animate().cancel();
        if (mContent.getParent() != null) {
            ((ViewGroup) mContent.getParent()).removeView(mContent);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mDelegate.getHeight());
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParentVG.addView(mContent, lp);

        mBackground.setAlpha(0f);
        mBackground.animate().alpha(1f).setDuration(DURATION).start();
        // Starts the panel one host height below its resting place and animates it to 0 over 400
        // ms; for example, in a 1920 px host it starts at translationY 1920.
        mContent.setTranslationY(mParentVG.getHeight());
        mContent.animate().translationY(0f).setDuration(DURATION)
                .setInterpolator(new OvershootInterpolator(mDelegate.getAnimationType().mTension)).start();
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        // Clearing the fields first makes isShow false at once, so a show or toggle during the
        // exit starts a new sheet. The local copies let each end action remove exactly these
        // views.
        final View background = mBackground;
        final View content = mContent;
        mBackground = null;
        mContent = null;
        // While it fades out, the backdrop ignores taps and, being no longer clickable, lets
        // touches reach the views beneath it.
        background.setOnClickListener(null);
        background.setClickable(false);
        background.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                mParentVG.removeView(background);
            }
        }).start();
        // 滑出途中又 show() 时，面板的动画被取消，这里不会再移除它
        content.animate().translationY(mParentVG.getHeight()).setDuration(DURATION)
                .setInterpolator(new AccelerateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mParentVG.removeView(content);
                    }
                }).start();
    }
}

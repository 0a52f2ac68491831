/*
 * Coupon overlay that fades itself in and out. It starts GONE with a half-black background, and
 * showCoupon() toggles it. A tap on the overlay also calls showCoupon(), so while it is visible a
 * tap hides it.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taltarex.tenqu.R;

/**
 * 优惠券浮层：showCoupon() 在显示和隐藏之间切换，点击浮层也会收起
 */
public class ViewShowCoupon extends FrameLayout {

    public ViewShowCoupon(Context context) {
        this(context, null);
    }

    public ViewShowCoupon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewShowCoupon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.widgets_black_half));
        setVisibility(GONE);
        // The overlay is visible whenever it can be tapped, so this toggle always takes the hide
        // branch.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCoupon();
            }
        });
    }

    public boolean isShowView() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 显示或收起
     */
    public void showCoupon() {
        if (isShowView()) {
            // Visibility is set to GONE only in the end action, after the 200 ms fade, so the fade
            // can be seen before the view drops out of layout.
            animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }).start();
        } else {
            // Alpha is set to 0 before the view becomes VISIBLE, so it fades in from transparent
            // instead of flashing at full opacity for a frame.
            setAlpha(0f);
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(200).withEndAction(null).start();
        }
    }
}

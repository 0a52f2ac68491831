/*
 * Subclass of com.uq.utils.views.CustomRoundImageView that adds nothing and only forwards the
 * three constructors, letting layouts refer to it within this package.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（头像），即 com.uq.utils.views.CustomRoundImageView
 */
public class CustomRoundImageView extends com.uq.utils.views.CustomRoundImageView {

    public CustomRoundImageView(Context context) {
        super(context);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

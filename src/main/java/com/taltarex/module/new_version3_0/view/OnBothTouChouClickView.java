/*
 * Extends ImageView and only forwards the three standard view constructors, adding no behaviour of
 * its own.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OnBothTouChouClickView extends ImageView {
    public OnBothTouChouClickView(Context context) {
        super(context);
    }

    public OnBothTouChouClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnBothTouChouClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * A plain ImageView subclass that only forwards the three standard constructors, so layouts can
 * declare it under this name with no added behaviour.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 悬浮在列表上方的图片按钮
 */
public class CustomHoverImage extends ImageView {

    public CustomHoverImage(Context context) {
        super(context);
    }

    public CustomHoverImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHoverImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

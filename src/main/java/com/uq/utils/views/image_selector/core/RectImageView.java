/*
 * Makes an ImageView square. After the normal measure pass, the measured width is reused as the
 * measured height, so the parent's width spec alone decides the size.
 */
package com.uq.utils.views.image_selector.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高等于宽的图片
 */
public class RectImageView extends ImageView {

    public RectImageView(Context context) {
        super(context);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This must follow super.onMeasure, because getMeasuredWidth holds the new width only
        // after it has run.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}

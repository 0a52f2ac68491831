/*
 * Subclasses name a layout resource, and each constructor chains to the three-argument one, which
 * stores the screen density in DP and inflates that layout as children of this FrameLayout.
 */
package com.taltarex.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 自定义控件基类：构造时把 getLayoutId() 的布局加载到自身。
 */
public abstract class BaseLayout extends FrameLayout {

    protected float DP;

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DP = context.getResources().getDisplayMetrics().density;
        // getLayoutId() is called from the base constructor, so it runs before subclass field
        // initializers and must not depend on subclass fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    protected abstract int getLayoutId();
}

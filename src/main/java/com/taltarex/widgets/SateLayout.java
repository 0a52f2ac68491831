/*
 * Subclass of SateTransLayout with nothing of its own. It only forwards the three constructors, so
 * it behaves exactly like SateTransLayout.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 状态布局（旧版页面使用），用法与 SateTransLayout 相同，
 * SateLayout.OnLoadingListener 即 SateTransLayout.OnLoadingListener。
 */
public class SateLayout extends SateTransLayout {

    public SateLayout(Context context) {
        super(context);
    }

    public SateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

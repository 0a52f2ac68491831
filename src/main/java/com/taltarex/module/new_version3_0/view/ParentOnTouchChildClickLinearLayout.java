/*
 * A plain LinearLayout plus a static dp-to-pixel helper; dip2px multiplies by the screen density
 * and adds 0.5 before truncating, so 10 dp at density 2.75 gives 27.5 + 0.5 = 28 pixels.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ParentOnTouchChildClickLinearLayout extends LinearLayout {

    public ParentOnTouchChildClickLinearLayout(Context context) {
        super(context);
    }

    public ParentOnTouchChildClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

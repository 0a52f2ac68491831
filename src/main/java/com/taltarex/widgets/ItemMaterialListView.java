/*
 * LinearLayout subclass that only forwards the three constructors. It adds no behaviour and serves
 * as a named root element for a layout.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 规格选择里的一行：标题和该规格的选项（布局 view_custom_selector_items 的根）
 */
public class ItemMaterialListView extends LinearLayout {

    public ItemMaterialListView(Context context) {
        super(context);
    }

    public ItemMaterialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMaterialListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

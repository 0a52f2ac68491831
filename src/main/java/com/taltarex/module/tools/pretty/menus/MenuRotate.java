/*
 * Rotate menu whose three buttons share the base click listener, so the receiver dispatches on
 * view id; getInstance just builds a new menu from code.
 */
package com.taltarex.module.tools.pretty.menus;

import android.content.Context;

import com.taltarex.tenqu.R;

/**
 * 旋转菜单：旋转 90°(item_0)、左右翻转(item_1)、上下翻转(item_2)
 */
public class MenuRotate extends BaseMenu {

    /**
     * Static, so it is available when bindEvent first runs from the base constructor.
     */
    private static final int[] ITEMS = {R.id.item_0, R.id.item_1, R.id.item_2};

    public MenuRotate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_pretty_menu_rotate;
    }

    @Override
    protected void bindEvent() {
        for (int id : ITEMS) {
            findViewById(id).setOnClickListener(mOnClickListener);
        }
    }

    public static MenuRotate getInstance(Context context) {
        return new MenuRotate(context);
    }
}

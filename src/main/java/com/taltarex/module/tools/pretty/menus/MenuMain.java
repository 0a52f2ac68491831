/*
 * Main editing menu inflated from XML; bindEvent gives all five item views the same click
 * listener, so the receiver tells the buttons apart by view id.
 */
package com.taltarex.module.tools.pretty.menus;

import android.content.Context;
import android.util.AttributeSet;

import com.taltarex.tenqu.R;

/**
 * 主菜单：滤镜(item_0)、旋转(item_1)、涂鸦(item_2)、贴纸(item_3)、文字(item_4)
 */
public class MenuMain extends BaseMenu {

    /**
     * Static, so it is already set when the base constructor first calls bindEvent.
     */
    private static final int[] ITEMS = {R.id.item_0, R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4};

    public MenuMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_pretty_menu_main;
    }

    @Override
    protected void bindEvent() {
        for (int id : ITEMS) {
            findViewById(id).setOnClickListener(mOnClickListener);
        }
    }
}

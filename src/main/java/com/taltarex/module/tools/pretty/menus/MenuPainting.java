/*
 * Doodle menu whose only wiring is passing a color listener on to the SimpleColorPicker in its
 * layout; bindEvent does nothing, so the base click listener has no effect here.
 */
package com.taltarex.module.tools.pretty.menus;

import android.content.Context;

import com.taltarex.module.tools.pretty.utils.SimpleColorPicker;
import com.taltarex.tenqu.R;

/**
 * 涂鸦菜单：笔的颜色、粗细和橡皮擦
 */
public class MenuPainting extends BaseMenu {

    public MenuPainting(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_pretty_menu_painting;
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Looks the picker up by id on every call.
     */
    public void setOnColorListener(SimpleColorPicker.OnColorListener listener) {
        ((SimpleColorPicker) findViewById(R.id.view_color_picker)).setOnColorListener(listener);
    }

    public static MenuPainting getInstance(Context context) {
        return new MenuPainting(context);
    }
}

/*
 * Text-color variant of SimpleColorPicker that relabels the toggle dot and adapts the callback:
 * the toggle flag is inverted, so with the toggle off the listener receives isFill true.
 */
package com.taltarex.module.tools.pretty.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文字的取色器：与 SimpleColorPicker 相同，圆点切换填充（填）和描边（描）
 */
public class ColorPickerView extends SimpleColorPicker {

    public interface OnColorChangedListener {
        void colorChanged(int color, float width, boolean isFill);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setToggleTexts("填", "描");
    }

    public void setOnColorChangedListener(final OnColorChangedListener listener) {
        setOnColorListener(new OnColorListener() {
            @Override
            public void onColorPicked(int color, float width, boolean isStroke) {
                // Setting this replaces any listener set earlier through setOnColorListener.
                listener.colorChanged(color, width, !isStroke);
            }
        });
    }
}

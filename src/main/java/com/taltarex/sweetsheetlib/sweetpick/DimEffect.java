/*
 * Darkens the sheet's backdrop with black whose alpha scales with value, which is clamped into 0
 * to 1. For example, 0.5 gives alpha (int)(0x99 * 0.5) = 76.
 */
package com.taltarex.sweetsheetlib.sweetpick;

import android.graphics.Color;
import android.view.View;

/**
 * 弹出层的背景效果：把背景压暗。value 取 0~1，1 为最暗（#99000000）
 */
public class DimEffect {
    private final float mValue;

    public DimEffect(float value) {
        mValue = Math.max(0f, Math.min(1f, value));
    }

    void effect(View background) {
        background.setBackgroundColor(Color.argb((int) (0x99 * mValue), 0, 0, 0));
    }
}

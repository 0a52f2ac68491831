/*
 * Converts a hex color without its leading # into an Android color int.
 */
package com.taltarex.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * "rrggbb" 或 "aarrggbb"（不带 #）转颜色值
     */
    public static int getColorFromHexString(String hex) {
        return Color.parseColor("#" + hex);
    }
}

/*
 * Blends two ARGB colors channel by channel.
 */
package com.taltarex.utils;

import android.graphics.Color;

public class ColorAlphaTool {

    /**
     * 按比例从 startColor 过渡到 endColor，fraction 为 0 时是 startColor，1 时是 endColor
     */
    public static int changeColor(int startColor, int endColor, float fraction) {
        // Each channel is interpolated linearly and then truncated; for example, halfway from
        // alpha 0 to 255 gives (int) 127.5 = 127.
        int a = (int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * fraction);
        int r = (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * fraction);
        int g = (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * fraction);
        int b = (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * fraction);
        return Color.argb(a, r, g, b);
    }
}

/*
 * Converts red, green and blue components into a prefixed hex colour string.
 */
package com.taltarex.module.new_version3_0.utils;

public class ColorManager {

    /**
     * 传入RGB获取十六进制字符串
     */
    public static String RGBTo16(int red, int green, int blue){
        long temp = (red << 16) | (green << 8) | blue;
        // Lowercase and zero-padded, so (255, 0, 16) gives "HEX:#ff0010".
        return "HEX:#" + String.format("%06x", temp);
    }
}

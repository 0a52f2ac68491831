/*
 * Splits a price into its whole and cent parts for a template.
 */
package com.taltarex.utils;

import java.util.Locale;

/**
 * 价格显示
 */
public class TextViewShowUitls {

    /**
     * 把价格的整数部分和两位小数分别填进 html 模板的两个 %s，如 12.5 → "12"、"50"
     */
    public static String paserText(float price, String html) {
        // Locale.US forces a '.' separator so the split always finds two parts. Rounding happens
        // here, e.g. 9.999 becomes "10.00".
        String[] parts = String.format(Locale.US, "%.2f", price).split("\\.");
        return String.format(html, parts[0], parts[1]);
    }
}

/*
 * Holds one text style as three values fixed at construction; nothing checks that color and
 * textColor describe the same colour, so whoever builds it must keep the two in step.
 */
package com.taltarex.module.new_version3_0.bean;

/**
 * The text settings chosen in WZFragment: the colour as hex text without '#', the same colour as
 * an ARGB int, and the font file path.
 */
public class TextViewBean {

    private String color;
    private int textColor;
    private String fonts;

    public TextViewBean(String color, int textColor, String fonts) {
        this.color = color;
        this.textColor = textColor;
        this.fonts = fonts;
    }

    public String getColor() {
        return color;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getFonts() {
        return fonts;
    }
}

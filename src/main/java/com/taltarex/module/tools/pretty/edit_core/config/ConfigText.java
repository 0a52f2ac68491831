/*
 * Holds one text item's settings with defaults of empty text, opaque white fill, opaque black
 * stroke and a stroke width of 0; colours are ARGB ints and no setter validates its value.
 */
package com.taltarex.module.tools.pretty.edit_core.config;

/**
 * 文字项目的配置：内容、填充色、描边色和宽度（像素）、字体（assets 中的相对路径或文件路径，空为默认字体）
 */
public class ConfigText {

    private String mText = "";
    private int mColor = 0xFFFFFFFF;
    private int mStrokeColor = 0xFF000000;
    private float mStrokeWidth;
    /**
     * Starts null, so the default font applies until a path is set.
     */
    private String mFontRes;

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public int getmColor() {
        return mColor;
    }

    public void setmColor(int mColor) {
        this.mColor = mColor;
    }

    public int getmStrokeColor() {
        return mStrokeColor;
    }

    public void setmStrokeColor(int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
    }

    public float getmStrokeWidth() {
        return mStrokeWidth;
    }

    public void setmStrokeWidth(float mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
    }

    public String getmFontRes() {
        return mFontRes;
    }

    public void setmFontRes(String mFontRes) {
        this.mFontRes = mFontRes;
    }
}

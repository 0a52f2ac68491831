/*
 * Turns a parsed template map into a model. getKeziModelByMap reads the size and the text entries.
 * getInstantByMap builds on that result and adds image areas from items. Values are read through
 * getString and getList, which tolerate missing or wrongly typed entries instead of throwing.
 * Image paths come only through the setters, and each SubLabel resolves its colour once, when it
 * is constructed.
 */
package com.taltarex.entity.bean;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 模板：由模板包里的 configure.plist 解析而来（键与照片书模板的 temps 项相同：templateSize、items、texts），
 * 解压目录里的 above/bg/display 图片路径由调用者设置
 */
public class MaterialModel {

    private String mTemplateSize;
    private List<SubImage> mImages = new ArrayList<>();
    private List<SubLabel> mLabels = new ArrayList<>();
    private String mAboveImage;
    /**
     * The above, bg and display image paths stay null until a caller sets them.
     */
    private String mBgImage;
    private String mDisplayImage;

    /**
     * 普通模板：尺寸、图片区和文字
     */
    public static MaterialModel getInstantByMap(Map map) {
        // Starting from the text-only model means both kinds share the size and label parsing.
        MaterialModel model = getKeziModelByMap(map);
        for (Map item : getList(map, "items")) {
            // Every field comes through getString, so a missing key leaves null and a non-string
            // value becomes its toString text.
            model.mImages.add(new SubImage(getString(item, "rect"), getString(item, "angle"),
                    getString(item, "type"), getString(item, "imageName")));
        }
        return model;
    }

    /**
     * 刻字模板：只有尺寸和文字
     */
    public static MaterialModel getKeziModelByMap(Map map) {
        MaterialModel model = new MaterialModel();
        model.mTemplateSize = getString(map, "templateSize");
        // A missing or non-list "texts" entry gives no labels rather than an error.
        for (Map text : getList(map, "texts")) {
            model.mLabels.add(new SubLabel(text));
        }
        return model;
    }

    private static String getString(Map map, String key) {
        Object value = map.get(key);
        // Non-string values are converted with toString: an Integer 90 becomes "90".
        return value == null ? null : value.toString();
    }

    private static List<Map> getList(Map map, String key) {
        List<Map> list = new ArrayList<>();
        Object value = map.get(key);
        // Only List values count, and entries that are not Maps are dropped, so [map, "x", map]
        // yields two items.
        if (value instanceof List) {
            for (Object o : (List) value) {
                if (o instanceof Map) list.add((Map) o);
            }
        }
        return list;
    }

    public String getmTemplateSize() {
        return mTemplateSize;
    }

    public List<SubImage> getmImages() {
        return mImages;
    }

    public List<SubLabel> getmLabels() {
        return mLabels;
    }

    public String getmAboveImage() {
        return mAboveImage;
    }

    public void setmAboveImage(String mAboveImage) {
        this.mAboveImage = mAboveImage;
    }

    public String getmBgImage() {
        return mBgImage;
    }

    public void setmBgImage(String mBgImage) {
        this.mBgImage = mBgImage;
    }

    public String getmDisplayImage() {
        return mDisplayImage;
    }

    public void setmDisplayImage(String mDisplayImage) {
        this.mDisplayImage = mDisplayImage;
    }

    /**
     * 图片区：rect 为 "{{x,y},{w,h}}"
     */
    public static class SubImage {

        private String rect;
        private String angle;
        private String type;
        private String imageName;

        public SubImage(String rect, String angle, String type, String imageName) {
            this.rect = rect;
            this.angle = angle;
            this.type = type;
            this.imageName = imageName;
        }

        public String getRect() {
            return rect;
        }

        public String getAngle() {
            return angle;
        }

        public String getType() {
            return type;
        }

        public String getImageName() {
            return imageName;
        }
    }

    /**
     * 文字：颜色为不带 # 的 rrggbb
     */
    public static class SubLabel {

        private String rect;
        private String content;
        private String colorString;
        private String fontName;
        private String textFont;
        private int mColor;
        /**
         * Alpha is kept apart from mColor and starts fully opaque.
         */
        private float mAlpha = 1f;

        SubLabel(Map text) {
            rect = getString(text, "rect");
            content = getString(text, "textStr");
            fontName = getString(text, "fontName");
            textFont = getString(text, "textFont");
            colorString = getString(text, "textColor");
            try {
                // Example: textColor "ff0000" parses to opaque red.
                mColor = Color.parseColor("#" + colorString);
            } catch (RuntimeException e) {
                // A missing colour produces "#null", which parseColor rejects, so the label falls
                // back to black; any other unparsable text falls back the same way.
                mColor = Color.BLACK;
            }
        }

        public String getRect() {
            return rect;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getColorString() {
            return colorString;
        }

        /**
         * Only the string changes; mColor keeps the value parsed in the constructor.
         */
        public void setColorString(String colorString) {
            this.colorString = colorString;
        }

        public String getFontName() {
            return fontName;
        }

        public String getTextFont() {
            return textFont;
        }

        public int getmColor() {
            return mColor;
        }

        public void setmColor(int mColor) {
            this.mColor = mColor;
        }

        public float getmAlpha() {
            return mAlpha;
        }

        public void setmAlpha(float mAlpha) {
            this.mAlpha = mAlpha;
        }
    }
}

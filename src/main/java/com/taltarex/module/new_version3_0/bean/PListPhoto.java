/*
 * Describes one page of a photo layout as plain strings: preview and edit frame values, a cover
 * image, a save size, a page number and an image count, plus a horizontal flag and a list of
 * templates. Each TempsBean template holds ItemsBean image slots and TextBean text slots, each
 * placed by a rect string. No value is parsed or checked here, so numeric strings such as
 * pageNumber, needImageNumber and angle need converting before they can be used as numbers.
 */
package com.taltarex.module.new_version3_0.bean;

import java.util.List;

public class PListPhoto {
    private String previewContentFrame;
    private String editBoxFrame;
    private String previewBgTopEdge;
    private String faceImg;
    private String saveSize;
    /**
     * Null until setTemps runs; the getter returns that same list.
     */
    private List<TempsBean> temps;
    private String pageNumber;
    private String smallFileName;
    /**
     * The only primitive field, so it reads false when unset while every other field reads null.
     */
    private boolean isHorizontal;
    /**
     * A count held as a String; a blank or non-numeric value is stored as given.
     */
    private String needImageNumber;

    public String getEditBoxFrame() {
        return editBoxFrame;
    }

    public void setEditBoxFrame(String editBoxFrame) {
        this.editBoxFrame = editBoxFrame;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    /**
     * Named isIsHorizontal so that, with setIsHorizontal, it forms a JavaBeans boolean property
     * called isHorizontal.
     */
    public boolean isIsHorizontal() {
        return isHorizontal;
    }

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public String getNeedImageNumber() {
        return needImageNumber;
    }

    public void setNeedImageNumber(String needImageNumber) {
        this.needImageNumber = needImageNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPreviewBgTopEdge() {
        return previewBgTopEdge;
    }

    public void setPreviewBgTopEdge(String previewBgTopEdge) {
        this.previewBgTopEdge = previewBgTopEdge;
    }

    public String getPreviewContentFrame() {
        return previewContentFrame;
    }

    public void setPreviewContentFrame(String previewContentFrame) {
        this.previewContentFrame = previewContentFrame;
    }

    public String getSaveSize() {
        return saveSize;
    }

    public void setSaveSize(String saveSize) {
        this.saveSize = saveSize;
    }

    public String getSmallFileName() {
        return smallFileName;
    }

    public void setSmallFileName(String smallFileName) {
        this.smallFileName = smallFileName;
    }

    public List<TempsBean> getTemps() {
        return temps;
    }

    public void setTemps(List<TempsBean> temps) {
        this.temps = temps;
    }


    /**
     * One template within the page: needImg and templateSize are strings, and items and texts are
     * two separate lists that stay null until set.
     */
    public static class TempsBean {
        private String needImg;
        private String templateSize;
        private List<ItemsBean> items;
        private List<TextBean> texts;

        public List<TextBean> getTexts() {
            return texts;
        }

        public void setTexts(List<TextBean> texts) {
            this.texts = texts;
        }

        public String getNeedImg() {
            return needImg;
        }

        public void setNeedImg(String needImg) {
            this.needImg = needImg;
        }

        public String getTemplateSize() {
            return templateSize;
        }

        public void setTemplateSize(String templateSize) {
            this.templateSize = templateSize;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * A text slot: every field, including the colors and the font, is a raw string, so no
         * color or font lookup happens at this level.
         */
        public static class TextBean {

            private String rect;
            private String type;
            private String bgColor;
            private String textFont;
            private String textStr;
            private String fontName;
            private String textColor;

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public String getFontName() {
                return fontName;
            }

            public void setFontName(String fontName) {
                this.fontName = fontName;
            }

            public String getRect() {
                return rect;
            }

            public void setRect(String rect) {
                this.rect = rect;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getTextFont() {
                return textFont;
            }

            public void setTextFont(String textFont) {
                this.textFont = textFont;
            }

            public String getTextStr() {
                return textStr;
            }

            public void setTextStr(String textStr) {
                this.textStr = textStr;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * An image slot: angle is a String here, unlike the double angle in ComposeImgInfo's
         * layers, so moving a value between the two needs an explicit parse.
         */
        public static class ItemsBean {
            private String angle;
            private String rect;
            private String type;
            private String imageName;

            public String getAngle() {
                return angle;
            }

            public void setAngle(String angle) {
                this.angle = angle;
            }

            public String getImageName() {
                return imageName;
            }

            public void setImageName(String imageName) {
                this.imageName = imageName;
            }

            public String getRect() {
                return rect;
            }

            public void setRect(String rect) {
                this.rect = rect;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}

/*
 * Holds one compose request as plain serializable data: top-level string identifiers plus a list
 * of sides, where each side keeps its image, paster and text layers in separate lists. The three
 * layer types extend ComposeParameterImp, so code can fill any of them through the shared
 * ComposeParameter setters. A setter that a layer type does not override falls through to the
 * inherited empty body, and the value is dropped. Nothing here validates, parses or copies values:
 * num, size and origin stay strings, and each list setter stores the caller's list reference.
 */
package com.taltarex.module.new_version3_0.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if every list stored here is a serializable List
 * implementation and its elements are serializable, which each nested type declares.
 */
public class ComposeImgInfo implements Serializable {
    private String token;
    private String channel;
    private String goodsId;
    private String goodsStyleId;
    /**
     * Kept as a String, so count arithmetic needs the caller to parse it; a null or non-numeric
     * value is stored as given.
     */
    private String num;
    /**
     * Null until setStyleSideArray is called; the getter returns that same list object, so changes
     * made through it show up here.
     */
    private List<StyleSideArrayBean> styleSideArray;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsStyleId() {
        return goodsStyleId;
    }

    public void setGoodsStyleId(String goodsStyleId) {
        this.goodsStyleId = goodsStyleId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<StyleSideArrayBean> getStyleSideArray() {
        return styleSideArray;
    }

    public void setStyleSideArray(List<StyleSideArrayBean> styleSideArray) {
        this.styleSideArray = styleSideArray;
    }

    /**
     * One side of the item: id is an int and reads 0 when never set, while each of the four lists
     * stays null until its setter runs.
     */
    public static class StyleSideArrayBean implements Serializable {
        private int id;
        /**
         * Declared with a wildcard, so callers can read its elements only as Object and cannot add
         * anything but null through this reference.
         */
        private List<?> materialTemplateArray;
        private List<MaterialImageArrayBean> materialImageArray;
        private List<MaterialPasterArrayBean> materialPasterArray;
        private List<MaterialTextArrayBean> materialTextArray;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<?> getMaterialTemplateArray() {
            return materialTemplateArray;
        }

        public void setMaterialTemplateArray(List<?> materialTemplateArray) {
            this.materialTemplateArray = materialTemplateArray;
        }

        public List<MaterialImageArrayBean> getMaterialImageArray() {
            return materialImageArray;
        }

        public void setMaterialImageArray(List<MaterialImageArrayBean> materialImageArray) {
            this.materialImageArray = materialImageArray;
        }

        public List<MaterialPasterArrayBean> getMaterialPasterArray() {
            return materialPasterArray;
        }

        public void setMaterialPasterArray(List<MaterialPasterArrayBean> materialPasterArray) {
            this.materialPasterArray = materialPasterArray;
        }

        public List<MaterialTextArrayBean> getMaterialTextArray() {
            return materialTextArray;
        }

        public void setMaterialTextArray(List<MaterialTextArrayBean> materialTextArray) {
            this.materialTextArray = materialTextArray;
        }

        /**
         * Image layer: overrides six of the eleven ComposeParameter setters (isReverse, layer,
         * origin, size, angle, imageUrl), leaving setFontSize, setColor, setTypeface, setText and
         * setMaterialPasterId as inherited no-ops. ComposeParameterImp is not Serializable, but it
         * has no fields and an implicit no-arg constructor, which Java serialization requires of
         * the first non-serializable superclass.
         */
        public static class MaterialImageArrayBean extends ComposeParameterImp implements Serializable {
            private int layer;
            private String origin;
            private String size;
            private double angle;
            private String imageUrl;
            private boolean isReverse;

            /**
             * Named isIsReverse so that, under JavaBeans naming, it pairs with setIsReverse as one
             * boolean property called isReverse.
             */
            public boolean isIsReverse() {
                return isReverse;
            }

            @Override
            public void setIsReverse(boolean isReverse) {
                this.isReverse = isReverse;
            }

            /**
             * The getters, unlike the setters, are not part of ComposeParameter, so reading a
             * value needs the concrete class type.
             */
            public int getLayer() {
                return layer;
            }

            @Override
            public void setLayer(int layer) {
                this.layer = layer;
            }

            public String getOrigin() {
                return origin;
            }

            @Override
            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getSize() {
                return size;
            }

            @Override
            public void setSize(String size) {
                this.size = size;
            }

            public double getAngle() {
                return angle;
            }

            @Override
            public void setAngle(double angle) {
                this.angle = angle;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            @Override
            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }


        /**
         * Paster layer: same shape as the image layer but stores materialPasterId in place of
         * imageUrl. A setImageUrl call on a paster is therefore silently ignored, as are the four
         * text setters.
         */
        public static class MaterialPasterArrayBean extends ComposeParameterImp implements Serializable {
            private int layer;
            private String origin;
            private String size;
            private double angle;
            private String materialPasterId;
            private boolean isReverse;

            public boolean isIsReverse() {
                return isReverse;
            }

            @Override
            public void setIsReverse(boolean isReverse) {
                this.isReverse = isReverse;
            }

            public int getLayer() {
                return layer;
            }

            @Override
            public void setLayer(int layer) {
                this.layer = layer;
            }

            public String getOrigin() {
                return origin;
            }

            @Override
            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getSize() {
                return size;
            }

            @Override
            public void setSize(String size) {
                this.size = size;
            }

            public double getAngle() {
                return angle;
            }

            @Override
            public void setAngle(double angle) {
                this.angle = angle;
            }

            public String getMaterialPasterId() {
                return materialPasterId;
            }

            @Override
            public void setMaterialPasterId(String materialPasterId) {
                this.materialPasterId = materialPasterId;
            }
        }

        /**
         * Text layer: overrides nine of the eleven setters, leaving setImageUrl and
         * setMaterialPasterId as no-ops, so an image URL or paster id passed to a text layer is
         * lost.
         */
        public static class MaterialTextArrayBean extends ComposeParameterImp implements Serializable {
            private int layer;
            private String origin;
            private String size;
            private double angle;
            private String text;
            /**
             * A double, whereas size and origin are strings; when never set it reads 0.0.
             */
            private double fontSize;
            private String color;
            private String typeface;
            private boolean isReverse;

            public boolean isIsReverse() {
                return isReverse;
            }

            @Override
            public void setIsReverse(boolean isReverse) {
                this.isReverse = isReverse;
            }

            public int getLayer() {
                return layer;
            }

            @Override
            public void setLayer(int layer) {
                this.layer = layer;
            }

            public String getOrigin() {
                return origin;
            }

            @Override
            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public double getAngle() {
                return angle;
            }

            @Override
            public void setAngle(double angle) {
                this.angle = angle;
            }

            public String getSize() {
                return size;
            }

            @Override
            public void setSize(String size) {
                this.size = size;
            }

            public double getFontSize() {
                return fontSize;
            }

            @Override
            public void setFontSize(double fontSize) {
                this.fontSize = fontSize;
            }

            public String getColor() {
                return color;
            }

            @Override
            public void setColor(String color) {
                this.color = color;
            }

            public String getTypeface() {
                return typeface;
            }

            @Override
            public void setTypeface(String typeface) {
                this.typeface = typeface;
            }

            public String getText() {
                return text;
            }

            @Override
            public void setText(String text) {
                this.text = text;
            }
        }
    }
}

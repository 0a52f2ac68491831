/*
 * Describes one goods for the designer as nested reply beans. data gives the name and diyType, the
 * properties with their options, the styles, and the background images and stickers on offer.
 * Every getter returns its field as stored, so anything absent from the reply is null.
 * StyleListBean and every bean it holds implement Serializable because Java serialization throws
 * NotSerializableException on any other object in the graph. Property, option and material beans
 * sit outside that graph.
 */
package com.taltarex.module.new_version3_0.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of goods/todiy: the goods to design, its properties, styles and materials. A style is
 * passed to PriviewActivity in an Intent, so StyleListBean and its nested beans are Serializable.
 */
public class DiygoodsInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * Uses the same codes as DiyFactory's DIY_TYPES.
         */
        private int diyType;
        /**
         * Each property is one dimension of choice, and each style is one combination of their
         * options.
         */
        private List<PropertyListBean> propertyList;
        private List<StyleListBean> styleList;
        private List<MaterialImageListBean> materialImageList;
        private List<MaterialPasterListBean> materialPasterList;

        public String getName() {
            return name;
        }

        public int getDiyType() {
            return diyType;
        }

        public List<PropertyListBean> getPropertyList() {
            return propertyList;
        }

        public List<StyleListBean> getStyleList() {
            return styleList;
        }

        public List<MaterialImageListBean> getMaterialImageList() {
            return materialImageList;
        }

        public List<MaterialPasterListBean> getMaterialPasterList() {
            return materialPasterList;
        }

        /**
         * One dimension of the goods, such as colour or size, with its options.
         */
        public static class PropertyListBean {
            private String name;
            private List<OptionListBean> optionList;

            public String getName() {
                return name;
            }

            public List<OptionListBean> getOptionList() {
                return optionList;
            }

            public static class OptionListBean {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * One combination of options, identified by its propertyOptionList.
         */
        public static class StyleListBean implements Serializable {
            private int id;
            private int goodsId;
            /**
             * Prices are doubles, so sums can show binary rounding: for example, 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double price;
            private String defaultImageUrl;
            /**
             * Each style carries its own preview and side lists, so switching the style switches
             * both.
             */
            private List<PreviewListBean> previewList;
            private List<SideListBean> sideList;
            private List<PropertyOptionListBean> propertyOptionList;

            public int getId() {
                return id;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public double getPrice() {
                return price;
            }

            public String getDefaultImageUrl() {
                return defaultImageUrl;
            }

            public List<PreviewListBean> getPreviewList() {
                return previewList;
            }

            public List<SideListBean> getSideList() {
                return sideList;
            }

            public List<PropertyOptionListBean> getPropertyOptionList() {
                return propertyOptionList;
            }

            /**
             * Origin and size are "x,y" and "w,h" texts.
             */
            public static class PreviewListBean implements Serializable {
                private String foregroundImageUrl;
                private String backgroundImageUrl;
                private String userImageOrigin;
                private String userImageSize;

                public String getForegroundImageUrl() {
                    return foregroundImageUrl;
                }

                public String getBackgroundImageUrl() {
                    return backgroundImageUrl;
                }

                public String getUserImageOrigin() {
                    return userImageOrigin;
                }

                public String getUserImageSize() {
                    return userImageSize;
                }
            }

            /**
             * A printable side. The sizes and the edit area are "w,h" / "x,y" texts, parsed by
             * StringUtils.
             */
            public static class SideListBean implements Serializable {
                /**
                 * All geometry fields are text, so a malformed value shows only when it is parsed,
                 * not when the reply is read.
                 */
                private int id;
                private String modelSize;
                private String modelForegroundImageUrl;
                private String modelBackgroundImageUrl;
                private String editAreaOrigin;
                private String editAreaSize;

                public int getId() {
                    return id;
                }

                public String getModelSize() {
                    return modelSize;
                }

                public String getModelForegroundImageUrl() {
                    return modelForegroundImageUrl;
                }

                public String getModelBackgroundImageUrl() {
                    return modelBackgroundImageUrl;
                }

                public String getEditAreaOrigin() {
                    return editAreaOrigin;
                }

                public String getEditAreaSize() {
                    return editAreaSize;
                }
            }

            public static class PropertyOptionListBean implements Serializable {
                /**
                 * One option id per entry, kept in the order received.
                 */
                private int goodsPropertyOptionId;

                public int getGoodsPropertyOptionId() {
                    return goodsPropertyOptionId;
                }
            }
        }

        /**
         * A background image offered in the designer, grouped by style.
         */
        public static class MaterialImageListBean {
            private String imageUrl;
            /**
             * style is a free text key, and entries with equal text fall into the same group.
             */
            private String style;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getStyle() {
                return style;
            }
        }

        /**
         * A sticker offered in the designer, grouped by style.
         */
        public static class MaterialPasterListBean {
            /**
             * The sticker id is text, unlike the int ids of styles and sides, so it has to be
             * compared with equals rather than ==.
             */
            private String id;
            private String imageUrl;
            private String style;

            public String getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getStyle() {
                return style;
            }
        }
    }
}

/*
 * Response model describing a product's selectable properties and its concrete styles.
 * propertyList gives each property's name with its options, each an int id and a name. styleList
 * gives each style's price, preview images, sides and the option ids it corresponds to. A caller
 * can match chosen options against each style's propertyOptionList to find a style and then read
 * its price and images; every field is read-only here.
 */
package com.taltarex.entity.response;

import java.util.List;

public class InventoryInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PropertyListBean> propertyList;
        private List<StyleListBean> styleList;

        public List<PropertyListBean> getPropertyList() {
            return propertyList;
        }

        public List<StyleListBean> getStyleList() {
            return styleList;
        }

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

                /**
                 * An int, whereas PropertyOptionListBean.goodsPropertyOptionId is a String.
                 * Matching the two needs a conversion: for example, id 12 must be compared with
                 * "12" through String.valueOf or by parsing.
                 */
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

        public static class StyleListBean {

            /**
             * Both id and goodsId are Strings here, while other models in this package use int ids
             * for goods.
             */
            private String id;
            private String goodsId;
            /**
             * A double, so sums of several prices can pick up binary rounding; for example, 0.1 +
             * 0.2 gives 0.30000000000000004. Format the value before display.
             */
            private double price;
            private String defaultImageUrl;
            private List<PreviewListBean> previewList;
            private List<SideListBean> sideList;
            private List<PropertyOptionListBean> propertyOptionList;

            public String getId() {
                return id;
            }

            public String getGoodsId() {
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

            public static class PreviewListBean {

                private String foregroundImageUrl;
                private String backgroundImageUrl;
                /**
                 * userImageOrigin and userImageSize are raw Strings. Any parsing into positions or
                 * dimensions happens outside this class.
                 */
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

            public static class SideListBean {

                /**
                 * modelSize is likewise kept as unparsed text.
                 */
                private String modelSize;

                public String getModelSize() {
                    return modelSize;
                }
            }

            public static class PropertyOptionListBean {

                private String goodsPropertyOptionId;

                public String getGoodsPropertyOptionId() {
                    return goodsPropertyOptionId;
                }
            }
        }
    }
}

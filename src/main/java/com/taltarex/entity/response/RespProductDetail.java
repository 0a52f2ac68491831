/*
 * Describes a product's layout data. The single DataBean carries URL strings, edge inset, scale
 * and size values, and an arr list of ArrBean entries. Each entry adds background, foreground and
 * image URLs plus four insets of its own. Every numeric-looking value is a String, so callers must
 * parse inset and scale text before layout math, and nothing here checks its format.
 */
package com.taltarex.entity.response;

import java.util.List;

public class RespProductDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tmp;
        private String detailURLStr;
        private String appraiseURLStr;
        /**
         * Float.parseFloat on these inset and scale strings throws NullPointerException if the
         * field was never filled and NumberFormatException on non-numeric text.
         */
        private String liftEdgeInset;
        private String topEdgeInset;
        private String mindEdgeInset;
        private String hightScale;
        private String widthScale;
        private String saveSize;
        /**
         * Null until filled; each ArrBean has its own liftEdgeInset and topEdgeInset, separate
         * from the same-named fields on DataBean.
         */
        private List<ArrBean> arr;

        public String getTmp() {
            return tmp;
        }

        public String getDetailURLStr() {
            return detailURLStr;
        }

        public String getAppraiseURLStr() {
            return appraiseURLStr;
        }

        public String getLiftEdgeInset() {
            return liftEdgeInset;
        }

        public String getTopEdgeInset() {
            return topEdgeInset;
        }

        public String getMindEdgeInset() {
            return mindEdgeInset;
        }

        public String getHightScale() {
            return hightScale;
        }

        public String getWidthScale() {
            return widthScale;
        }

        public String getSaveSize() {
            return saveSize;
        }

        public List<ArrBean> getArr() {
            return arr;
        }

        public static class ArrBean {

            private String bgURLStrInset;
            private String fgURLStrInset;
            private String imageURL;
            private String liftEdgeInset;
            private String topEdgeInset;
            /**
             * The entry adds rightEdgeInset and downEdgeInset, which DataBean lacks; DataBean has
             * mindEdgeInset instead.
             */
            private String rightEdgeInset;
            private String downEdgeInset;

            public String getBgURLStrInset() {
                return bgURLStrInset;
            }

            public String getFgURLStrInset() {
                return fgURLStrInset;
            }

            public String getImageURL() {
                return imageURL;
            }

            public String getLiftEdgeInset() {
                return liftEdgeInset;
            }

            public String getTopEdgeInset() {
                return topEdgeInset;
            }

            public String getRightEdgeInset() {
                return rightEdgeInset;
            }

            public String getDownEdgeInset() {
                return downEdgeInset;
            }
        }
    }
}

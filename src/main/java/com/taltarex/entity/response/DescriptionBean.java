/*
 * Response model for a product description page. data holds banner images, one goods summary and a
 * list of similar goods. Prices are Strings while sold counts are ints, so prices are shown as
 * given and a missing count reads as 0. Similar items repeat most of the goods fields and add an
 * id and diyType.
 */
package com.taltarex.entity.response;

import java.util.List;

public class DescriptionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The field name bannerlList is spelled as it stands here. A name-matching mapper needs
         * that same key in the input, otherwise the list stays null.
         */
        private List<BannerlListBean> bannerlList;
        private GoodsBean goods;
        private List<SimilarListBean> similarList;

        public List<BannerlListBean> getBannerlList() {
            return bannerlList;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public List<SimilarListBean> getSimilarList() {
            return similarList;
        }

        public static class BannerlListBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }

        public static class GoodsBean {

            private String name;
            /**
             * Prices arrive as text, so this class does no rounding or arithmetic. Comparing
             * showPrice with originalPrice requires parsing both first.
             */
            private String showPrice;
            private String originalPrice;
            private int soldNum;
            private String coverImageUrl;

            public String getName() {
                return name;
            }

            public String getShowPrice() {
                return showPrice;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public int getSoldNum() {
                return soldNum;
            }

            public String getCoverImageUrl() {
                return coverImageUrl;
            }
        }

        public static class SimilarListBean {

            private int id;
            private String name;
            private String coverImageUrl;
            private int soldNum;
            private String showPrice;
            /**
             * An int with no meaning defined in this class. It reads 0 both when the input sends 0
             * and when the value is absent.
             */
            private int diyType;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCoverImageUrl() {
                return coverImageUrl;
            }

            public int getSoldNum() {
                return soldNum;
            }

            public String getShowPrice() {
                return showPrice;
            }

            public int getDiyType() {
                return diyType;
            }
        }
    }
}

/*
 * Response model listing phone series through data and then seriesList. Each series has an image
 * URL and the int goodsId it points to.
 */
package com.taltarex.entity.response;

import java.util.List;

public class PhoneSeriesdBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<SeriesListBean> seriesList;

        public List<SeriesListBean> getSeriesList() {
            return seriesList;
        }

        public static class SeriesListBean {

            private String imageUrl;
            /**
             * An int, so a missing value reads as 0 rather than null.
             */
            private int goodsId;

            public String getImageUrl() {
                return imageUrl;
            }

            public int getGoodsId() {
                return goodsId;
            }
        }
    }
}

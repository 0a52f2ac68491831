/*
 * Read-only response model for an album. data holds a list of items, each with an id, type, name
 * and image URL, plus one series entry that gives a goods id and a frame image. Nothing here sets
 * any field, so values arrive only by reflection during mapping, and any level may be null if it
 * is absent from the input.
 */
package com.taltarex.entity.response;

import java.util.List;

public class AlbumBean {

    /**
     * Null when the input has no data object, so a caller should check it before calling getList
     * or getSeries.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private SeriesBean series;

        public List<ListBean> getList() {
            return list;
        }

        public SeriesBean getSeries() {
            return series;
        }

        public static class ListBean {

            private int id;
            private int type;
            private String name;
            private String imageUrl;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }

        public static class SeriesBean {

            /**
             * An int, so a missing value reads as 0 rather than null.
             */
            private int goodsId;
            private String frameImageUrl;

            public int getGoodsId() {
                return goodsId;
            }

            public String getFrameImageUrl() {
                return frameImageUrl;
            }
        }
    }
}

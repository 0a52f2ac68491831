/*
 * Response model for a list of detail images in which each entry wraps only an imageUrl. Reaching
 * a URL means walking from data to detailImageList to each entry, and any of these steps may be
 * null.
 */
package com.taltarex.entity.response;

import java.util.List;

public class DeTailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DetailImageListBean> detailImageList;

        public List<DetailImageListBean> getDetailImageList() {
            return detailImageList;
        }

        public static class DetailImageListBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}

/*
 * Response model with plain String image URLs, an int newgoodid and a detailURLStr, all read
 * through data.
 */
package com.taltarex.entity.response;

import java.util.List;

public class RespDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> imgs;
        /**
         * Reads 0 when absent. The imgs list beside it holds bare Strings rather than beans.
         */
        private int newgoodid;
        private String detailURLStr;

        public List<String> getImgs() {
            return imgs;
        }

        public int getNewgoodid() {
            return newgoodid;
        }

        public String getDetailURLStr() {
            return detailURLStr;
        }
    }
}

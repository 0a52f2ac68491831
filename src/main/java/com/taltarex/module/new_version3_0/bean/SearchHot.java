/*
 * Unwraps as data, then hotList, then keyword. Each level is returned as stored, so a caller must
 * check for null at every step when the reply leaves a part out.
 */
package com.taltarex.module.new_version3_0.bean;

import java.util.List;

/**
 * Reply of search/keyword: the hot search keywords.
 */
public class SearchHot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HotListBean> hotList;

        public List<HotListBean> getHotList() {
            return hotList;
        }

        public static class HotListBean {
            private String keyword;

            public String getKeyword() {
                return keyword;
            }
        }
    }
}

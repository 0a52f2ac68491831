/*
 * Response model with two lists of the same RespCutPriceBaseBean type, useList and validList. The
 * split comes from the input, not from any check of each record's valid field here.
 */
package com.taltarex.entity.response;

import java.util.List;

public class RespCutPriceList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RespCutPriceBaseBean> useList;
        private List<RespCutPriceBaseBean> validList;

        public List<RespCutPriceBaseBean> getUseList() {
            return useList;
        }

        public List<RespCutPriceBaseBean> getValidList() {
            return validList;
        }
    }
}

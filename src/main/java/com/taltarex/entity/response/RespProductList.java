/*
 * Holds a list of DataBean entries, each carrying only a read-only int id that defaults to 0.
 */
package com.taltarex.entity.response;

import java.util.List;

public class RespProductList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}

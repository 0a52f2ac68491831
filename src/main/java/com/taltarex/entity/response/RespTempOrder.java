/*
 * Wraps one DataBean that carries a single orderNo string, null until filled.
 */
package com.taltarex.entity.response;

public class RespTempOrder {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}

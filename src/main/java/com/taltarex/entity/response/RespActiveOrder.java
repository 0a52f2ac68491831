/*
 * Response model that yields only an order number String through data; either level is null when
 * absent.
 */
package com.taltarex.entity.response;

public class RespActiveOrder {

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

/*
 * Holds one product's price and parameter data. title and transportfee are read-only, while both
 * prices, paramList and count have setters, so callers can adjust them on the held object after it
 * is filled. Prices are doubles and transportfee is text.
 */
package com.taltarex.entity.response;

import java.util.List;

public class RespProductInf {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private double now_price;
        private double org_price;
        private String transportfee;
        /**
         * setParamList stores the given list reference itself, so later changes to that list show
         * through getParamList.
         */
        private List<String> paramList;
        /**
         * Defaults to 0; setCount stores any int, negative included, with no check.
         */
        private int count;

        public String getTitle() {
            return title;
        }

        public double getNow_price() {
            return now_price;
        }

        public void setNow_price(double now_price) {
            this.now_price = now_price;
        }

        public double getOrg_price() {
            return org_price;
        }

        public void setOrg_price(double org_price) {
            this.org_price = org_price;
        }

        public String getTransportfee() {
            return transportfee;
        }

        public List<String> getParamList() {
            return paramList;
        }

        public void setParamList(List<String> paramList) {
            this.paramList = paramList;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

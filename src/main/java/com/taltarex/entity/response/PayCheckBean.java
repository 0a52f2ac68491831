/*
 * Response model that exposes only an int status, read through data. A missing data object makes
 * getData return null.
 */
package com.taltarex.entity.response;

public class PayCheckBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}

/*
 * Response model for a list of coupons. Each has an id, name, int amountMinus, a long expires
 * value and instruction text.
 */
package com.taltarex.entity.response;

import java.util.List;

public class RespCouponBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private int amountMinus;
        /**
         * A long, wide enough for an epoch timestamp; the unit is set by the sender, and the value
         * reads 0 when absent.
         */
        private long expires;
        private String instruction;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getAmountMinus() {
            return amountMinus;
        }

        public long getExpires() {
            return expires;
        }

        public String getInstruction() {
            return instruction;
        }
    }
}

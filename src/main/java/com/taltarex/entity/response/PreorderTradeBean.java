/*
 * Response model carrying two ids: one on the data object and one on its trade order. They are
 * separate fields, and nothing here says they match.
 */
package com.taltarex.entity.response;

public class PreorderTradeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private TradeOrderBean tradeOrder;

        public int getId() {
            return id;
        }

        public TradeOrderBean getTradeOrder() {
            return tradeOrder;
        }

        public static class TradeOrderBean {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}

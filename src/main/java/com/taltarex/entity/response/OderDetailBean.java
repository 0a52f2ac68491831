/*
 * Response model for one order's detail. data gives a status name, logistics (express company and
 * number) and the trade order. The trade order carries delivery contact and region fields, an int
 * status, a long create time, four money amounts as doubles and the goods bought, each with a
 * name, price and preview images. Every field is read-only here and may be null or zero when
 * absent from the input.
 */
package com.taltarex.entity.response;

import java.util.List;

public class OderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * statusName is display text, while tradeOrder.status holds a numeric state. Nothing here
         * ties the two together, so each is read on its own.
         */
        private String statusName;
        /**
         * Null when the input carries no logistics object, so check it before reading
         * expressCompany or expressNo.
         */
        private LogisticBean logistic;
        private TradeOrderBean tradeOrder;

        public String getStatusName() {
            return statusName;
        }

        public LogisticBean getLogistic() {
            return logistic;
        }

        public TradeOrderBean getTradeOrder() {
            return tradeOrder;
        }

        public static class LogisticBean {

            private String expressCompany;
            private String expressNo;

            public String getExpressCompany() {
                return expressCompany;
            }

            public String getExpressNo() {
                return expressNo;
            }
        }

        public static class TradeOrderBean {

            private String tradeOrderNo;
            private String deliveryName;
            private String deliveryProvince;
            private String deliveryCity;
            private String deliveryCounty;
            private String deliveryPhone;
            private int status;
            /**
             * A long, wide enough for an epoch time in milliseconds, although the unit is set by
             * the sender.
             */
            private long createTime;
            /**
             * amount, expressFee, couponAmount and payAmount arrive as separate values, and
             * payAmount is never derived here. A display such as amount 100.0 + expressFee 10.0 -
             * couponAmount 5.0 = 105.0 shown next to payAmount relies on the sender keeping the
             * values consistent.
             */
            private double amount;
            private double expressFee;
            private double couponAmount;
            private double payAmount;
            private List<GoodsListBean> goodsList;

            public String getTradeOrderNo() {
                return tradeOrderNo;
            }

            public String getDeliveryName() {
                return deliveryName;
            }

            public String getDeliveryProvince() {
                return deliveryProvince;
            }

            public String getDeliveryCity() {
                return deliveryCity;
            }

            public String getDeliveryCounty() {
                return deliveryCounty;
            }

            public String getDeliveryPhone() {
                return deliveryPhone;
            }

            public int getStatus() {
                return status;
            }

            public long getCreateTime() {
                return createTime;
            }

            public double getAmount() {
                return amount;
            }

            public double getExpressFee() {
                return expressFee;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public double getPayAmount() {
                return payAmount;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public static class GoodsListBean {

                private String name;
                /**
                 * The unit price of the item. There is no quantity field, so a line total cannot
                 * be computed from this class alone.
                 */
                private double price;
                private List<PreviewImageListBean> previewImageList;

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }

                public List<PreviewImageListBean> getPreviewImageList() {
                    return previewImageList;
                }

                public static class PreviewImageListBean {

                    private String imageUrl;

                    public String getImageUrl() {
                        return imageUrl;
                    }
                }
            }
        }
    }
}

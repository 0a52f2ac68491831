/*
 * A reply wrapper whose data list holds orders, each with a trade order number as text and its
 * goods, of which only the cover image address is read. GoodsListBean must be Serializable too,
 * because it sits inside DataBean, and serializing a DataBean would fail otherwise.
 */
package com.taltarex.module.new_version3_0.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of callback/order/list: the orders customer service can be asked about. An order is
 * passed to CustomerServiceDetailActivity in an Intent, so DataBean is Serializable.
 */
public class OrderCanCallList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String tradeOrderNo;
        private List<GoodsListBean> goodsList;

        public String getTradeOrderNo() {
            return tradeOrderNo;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean implements Serializable {
            private String coverImageUrl;

            public String getCoverImageUrl() {
                return coverImageUrl;
            }
        }
    }
}

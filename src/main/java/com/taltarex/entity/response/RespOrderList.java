/*
 * Models a list of orders. Each DataBean carries order-level amounts and counts, one MerchantBean
 * with a name, and a goodsList of GoodsListBean items, each holding its own list of preview image
 * URLs. Data only flows out through getters: nothing here sets or derives a value. Totals such as
 * amount, expressFee and payAmount are read as given and are never recomputed from goodsList.
 */
package com.taltarex.entity.response;

import java.util.List;

public class RespOrderList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String tradeOrderNo;
        /**
         * A raw int code; this class maps it to no named state.
         */
        private int status;
        /**
         * A float holds decimal amounts only approximately (0.1f is not exactly 0.1), so sums and
         * comparisons of these values need rounding in mind.
         */
        private float amount;
        private float expressFee;
        private float payAmount;
        private int num;
        private MerchantBean merchant;
        /**
         * Null until filled; each entry carries its own num and amount, separate from the
         * order-level num.
         */
        private List<GoodsListBean> goodsList;

        public int getId() {
            return id;
        }

        public String getTradeOrderNo() {
            return tradeOrderNo;
        }

        public int getStatus() {
            return status;
        }

        public float getAmount() {
            return amount;
        }

        public float getExpressFee() {
            return expressFee;
        }

        public float getPayAmount() {
            return payAmount;
        }

        public int getNum() {
            return num;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class MerchantBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class GoodsListBean {

            private int num;
            private float amount;
            private String name;
            private String goodsStyleDesc;
            private List<PreviewImageListBean> previewImageList;

            public int getNum() {
                return num;
            }

            public float getAmount() {
                return amount;
            }

            public String getName() {
                return name;
            }

            public String getGoodsStyleDesc() {
                return goodsStyleDesc;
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

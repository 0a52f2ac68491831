/*
 * Model of a pre-order: a delivery address id plus a trade order holding totals, express fee,
 * merchant id and goods lines. Every level implements Serializable, so the whole tree can be
 * written or passed as one object. GoodsListBean also has a constructor that builds a line locally
 * from an old cart row instead of reading it from input.
 */
package com.taltarex.entity.response;

import java.io.Serializable;
import java.util.List;

public class PreOrderDetailsBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private DeliveryAddressBean deliveryAddress;
        private TradeOrderBean tradeOrder;

        public DeliveryAddressBean getDeliveryAddress() {
            return deliveryAddress;
        }

        public TradeOrderBean getTradeOrder() {
            return tradeOrder;
        }

        public static class DeliveryAddressBean implements Serializable {

            private int id;

            public int getId() {
                return id;
            }
        }

        public static class TradeOrderBean implements Serializable {

            private double amount;
            private double payAmount;
            /**
             * A float, unlike the double totals next to it. Adding it to amount widens it to
             * double and can expose float rounding; for example, 0.1f becomes 0.10000000149011612.
             */
            private float expressFee;
            private MerchantBean merchant;
            private List<GoodsListBean> goodsList;

            public MerchantBean getMerchant() {
                return merchant;
            }

            public static class MerchantBean implements Serializable {

                private int id;

                public int getId() {
                    return id;
                }
            }

            public double getAmount() {
                return amount;
            }

            public double getPayAmount() {
                return payAmount;
            }

            public float getExpressFee() {
                return expressFee;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public static class GoodsListBean implements Serializable {

                /**
                 * The five-argument constructor never sets id, so locally built lines keep 0.
                 */
                private int id;
                private String name;
                private String goodsStyleDesc;
                private double price;
                private int num;
                private double amount;
                private List<PreviewImageListBean> previewImageList;

                /**
                 * Declaring the five-argument constructor removes the implicit no-argument one, so
                 * this constructor keeps empty creation possible for callers and mappers that need
                 * it.
                 */
                public GoodsListBean() {
                }

                /** 旧购物车的一行（单价、数量、一张图）作为订单商品 */
                public GoodsListBean(String name, String goodsStyleDesc, double price, int num, String imageUrl) {
                    this.name = name;
                    this.goodsStyleDesc = goodsStyleDesc;
                    this.price = price;
                    this.num = num;
                    // The line total is derived from the two inputs: price 2.5 and num 4 give
                    // 10.0, and a num of 0 gives 0.0. Non-round prices can leave double rounding
                    // residue, so round the value when displaying it.
                    this.amount = price * num;
                    // Builds the single preview entry. The constructor can write the nested
                    // class's private imageUrl because both classes are nested in the same
                    // top-level class.
                    PreviewImageListBean image = new PreviewImageListBean();
                    image.imageUrl = imageUrl;
                    // singletonList is immutable, so adding images to a locally built line throws
                    // UnsupportedOperationException. Lines mapped from input hold whatever list
                    // the mapper created.
                    this.previewImageList = java.util.Collections.singletonList(image);
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getGoodsStyleDesc() {
                    return goodsStyleDesc;
                }

                public double getPrice() {
                    return price;
                }

                public int getNum() {
                    return num;
                }

                public double getAmount() {
                    return amount;
                }

                public List<PreviewImageListBean> getPreviewImageList() {
                    return previewImageList;
                }

                public static class PreviewImageListBean implements Serializable {

                    private String imageUrl;

                    public String getImageUrl() {
                        return imageUrl;
                    }
                }
            }
        }
    }
}

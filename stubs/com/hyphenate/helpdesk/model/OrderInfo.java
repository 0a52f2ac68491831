/*
 * Stand-in for the Hyphenate (Easemob) helpdesk SDK: an order card sent with a message.
 */
package com.hyphenate.helpdesk.model;

public class OrderInfo {
    private String mTitle;
    private String mOrderTitle;
    private String mPrice;
    private String mDesc;
    private String mImageUrl;
    private String mItemUrl;

    OrderInfo() {
    }

    public OrderInfo title(String title) {
        mTitle = title;
        return this;
    }

    public OrderInfo orderTitle(String orderTitle) {
        mOrderTitle = orderTitle;
        return this;
    }

    public OrderInfo price(String price) {
        mPrice = price;
        return this;
    }

    public OrderInfo desc(String desc) {
        mDesc = desc;
        return this;
    }

    public OrderInfo imageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    public OrderInfo itemUrl(String itemUrl) {
        mItemUrl = itemUrl;
        return this;
    }
}

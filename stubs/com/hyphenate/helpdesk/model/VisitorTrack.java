/*
 * Stand-in for the Hyphenate (Easemob) helpdesk SDK: a card for an item the visitor is looking
 * at, sent with a message.
 */
package com.hyphenate.helpdesk.model;

public class VisitorTrack {
    private String mTitle;
    private String mPrice;
    private String mDesc;
    private String mImageUrl;
    private String mItemUrl;

    VisitorTrack() {
    }

    public String getDesc() {
        return mDesc;
    }

    public String getPrice() {
        return mPrice;
    }

    public VisitorTrack title(String title) {
        mTitle = title;
        return this;
    }

    public VisitorTrack price(String price) {
        mPrice = price;
        return this;
    }

    public VisitorTrack desc(String desc) {
        mDesc = desc;
        return this;
    }

    public VisitorTrack imageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    public VisitorTrack itemUrl(String itemUrl) {
        mItemUrl = itemUrl;
        return this;
    }
}

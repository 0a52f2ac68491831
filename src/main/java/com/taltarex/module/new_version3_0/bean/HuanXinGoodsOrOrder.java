/*
 * Plain card data. order, orderTitle and imgLink have getters only, so an instance made with new
 * keeps false and null for them. Callers can fill title, price, desc and imgUrl. price is text, so
 * it is shown exactly as given, without number formatting.
 */
package com.taltarex.module.new_version3_0.bean;

/**
 * The goods or order card sent to customer service when a chat starts. isOrder picks the order
 * card, otherwise a visitor-track card is sent.
 */
public class HuanXinGoodsOrOrder {

    private boolean order;
    private String title;
    private String orderTitle;
    private String price;
    private String desc;
    private String imgUrl;
    private String imgLink;

    public boolean isOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgLink() {
        return imgLink;
    }
}

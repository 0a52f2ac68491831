/*
 * Plain holder for the string values of an order request: order number, payment, address, count
 * and coupon ids. It has a getter and setter for each value and no checks.
 */
package com.taltarex.entity.request;

public class ReqActiveOrder {

    private String orderNo;
    private String payId;
    private String addressId;
    /**
     * The count is kept as a String, so callers do any number formatting.
     */
    private String num;
    private String couponId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}

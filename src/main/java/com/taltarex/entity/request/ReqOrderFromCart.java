/*
 * Request for creating an order from the shopping cart. It carries the shops, payment choice,
 * address and coupon as Strings set one at a time, and none of the values is checked here.
 */
package com.taltarex.entity.request;

public class ReqOrderFromCart {

    /**
     * This is a single String even though the name is plural, so any joining of several shop
     * values into it is left to the caller.
     */
    private String shopNos;
    private String payId;
    private String addressId;
    private String couponId;

    public String getShopNos() {
        return shopNos;
    }

    public void setShopNos(String shopNos) {
        this.shopNos = shopNos;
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

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}

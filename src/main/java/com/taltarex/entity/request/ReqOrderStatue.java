/*
 * Read-only holder of an order number, user id and type. With no constructor or setters, its
 * fields stay null unless filled by reflection.
 */
package com.taltarex.entity.request;

public class ReqOrderStatue {

    private String orderNo;
    private String userId;
    private String type;

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }
}

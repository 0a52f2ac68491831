/*
 * Mutable holder for an address sent in a request. Every field is a String, including the three
 * region IDs and the default flag, and each has a plain getter and setter, so callers fill it one
 * field at a time before use. toString renders all nine fields with each value quoted, which makes
 * a whole request readable in a log line.
 */
package com.taltarex.entity.request;

public class ReqAddress {

    private String addressId;
    private String name;
    private String mobile;
    private String provinceID;
    private String cityID;
    private String counyID;
    private String area;
    /**
     * Kept as a String rather than a boolean. The caller must set the exact text the receiving
     * side expects, because nothing here checks or converts it.
     */
    private String isDefault;
    private String userId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCounyID() {
        return counyID;
    }

    public void setCounyID(String counyID) {
        this.counyID = counyID;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // A null field prints as null inside quotes, for example addressId='null'. In this output
        // an unset field cannot be told apart from the literal text null.
        return "ReqAddress{" +
                "addressId='" + addressId + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", provinceID='" + provinceID + '\'' +
                ", cityID='" + cityID + '\'' +
                ", counyID='" + counyID + '\'' +
                ", area='" + area + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}

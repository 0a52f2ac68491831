/*
 * Response model for a user's addresses, where data is a list of Serializable entries. Each entry
 * mixes fields that are only read from input (id, region names, address) with settable ones (name,
 * mobile, area, location, mAddressId, mDefault). Callers can change the settable fields after the
 * entry is read.
 */
package com.taltarex.entity.response;

import java.io.Serializable;
import java.util.List;

public class RespAddress {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * An int id, while mAddressId is a separate String. Nothing here keeps the two in sync, so
         * a caller that changes one must update the other itself.
         */
        private int id;
        private String name;
        private String mobile;
        private String provinceName;
        private String cityName;
        private String countyName;
        private String address;
        private String area;
        private String location;
        /**
         * Because of the m prefix, a name-matching mapper looks for exactly mAddressId and
         * mDefault in the input.
         */
        private String mAddressId;
        private boolean mDefault;

        public int getId() {
            return id;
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

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getmAddressId() {
            return mAddressId;
        }

        public void setmAddressId(String mAddressId) {
            this.mAddressId = mAddressId;
        }

        /**
         * A boolean getter named ismDefault; it returns false until a value is set or mapped.
         */
        public boolean ismDefault() {
            return mDefault;
        }

        public void setmDefault(boolean mDefault) {
            this.mDefault = mDefault;
        }
    }
}

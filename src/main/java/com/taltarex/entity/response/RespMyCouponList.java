/*
 * Holds a list of coupon entries whose fields are all read through getters only. Each DataBean is
 * Serializable, so a single entry can go through Java serialization on its own while the outer
 * list type is not.
 */
package com.taltarex.entity.response;

import java.io.Serializable;
import java.util.List;

public class RespMyCouponList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String about;
        private String valid;
        private double desPrice;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAbout() {
            return about;
        }

        public String getValid() {
            return valid;
        }

        public double getDesPrice() {
            return desPrice;
        }
    }
}

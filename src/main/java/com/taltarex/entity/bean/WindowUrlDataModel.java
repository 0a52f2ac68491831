/*
 * Holds one string at data.windorUrl, reachable through public fields only.
 */
package com.taltarex.entity.bean;

public class WindowUrlDataModel {

    public DataBean data;

    public static class DataBean {
        public String windorUrl;
    }
}

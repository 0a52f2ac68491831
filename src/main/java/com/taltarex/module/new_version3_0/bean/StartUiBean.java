/*
 * The whole reply goes into an Intent, so the inner bean must be Serializable as well.
 */
package com.taltarex.module.new_version3_0.bean;

import java.io.Serializable;

/**
 * Reply of ad/start: what the start screen shows and where it leads. Passed to
 * VideoViewActivity in an Intent, so it is Serializable.
 */
public class StartUiBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Numbers as the server sends them; callers cast them to int.
         */
        private double diyType;
        /**
         * An (int) cast truncates toward zero, so 1024.0 gives 1024. A double holds every int
         * value exactly, so no id of int size is lost.
         */
        private double goodsId;
        private String mediaUrl;

        public double getDiyType() {
            return diyType;
        }

        public double getGoodsId() {
            return goodsId;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }
    }
}

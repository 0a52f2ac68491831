/*
 * Wraps one DataBean whose goodinfos list holds per-item lines. Unlike the outer types, each
 * GoodinfosBean has setters as well as getters, so callers can build or edit items in memory.
 * Every item field is a String, including num and nowPrice, so any arithmetic needs parsing first.
 */
package com.taltarex.entity.response;

import java.util.List;

public class RespOrderDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null until filled, so callers iterating it need a null check.
         */
        private List<GoodinfosBean> goodinfos;

        public List<GoodinfosBean> getGoodinfos() {
            return goodinfos;
        }

        public static class GoodinfosBean {

            private String name;
            private String textureName;
            /**
             * Text, not a number: Integer.parseInt or Double.parseDouble on num or nowPrice throws
             * NumberFormatException on non-numeric text such as an empty string, and parseDouble
             * throws NullPointerException on null.
             */
            private String num;
            private String nowPrice;
            private String imgUrl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTextureName() {
                return textureName;
            }

            public void setTextureName(String textureName) {
                this.textureName = textureName;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(String nowPrice) {
                this.nowPrice = nowPrice;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}

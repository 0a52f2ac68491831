/*
 * Declares nested types only. The outer class and DataBean hold no fields, so TextureBean, used as
 * RespProductTexture.DataBean.TextureBean, is the one carrying data. Its prices and sizes are
 * strings, and count is an int and the only value with a setter.
 */
package com.taltarex.entity.response;

import java.util.List;

public class RespProductTexture {

    public static class DataBean {

        public static class TextureBean {

            /**
             * Prices stay as text; Double.parseDouble throws NullPointerException on null and
             * NumberFormatException on non-numeric text, so parse with care before arithmetic.
             */
            private String now_price;
            private String org_price;
            private List<String> inf_list;
            /**
             * setCount stores any int without a bounds check.
             */
            private int count;
            private String texture_ids;
            private String pre_url;
            private String origin;
            private String cover_size;
            private String wh_size;
            private String coverImg;

            public String getNow_price() {
                return now_price;
            }

            public String getOrg_price() {
                return org_price;
            }

            public List<String> getInf_list() {
                return inf_list;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getTexture_ids() {
                return texture_ids;
            }

            public String getPre_url() {
                return pre_url;
            }

            public String getOrigin() {
                return origin;
            }

            public String getCover_size() {
                return cover_size;
            }

            public String getWh_size() {
                return wh_size;
            }

            public String getCoverImg() {
                return coverImg;
            }
        }
    }
}

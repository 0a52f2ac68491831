/*
 * Response model that splits phone brands into an iOS list and an Android list. iOS entries carry
 * only an id while Android entries also carry a name, so a caller showing labels for iOS entries
 * must supply the text itself.
 */
package com.taltarex.entity.response;

import java.util.List;

public class PhoneBrandBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<IosBrandListBean> iosBrandList;
        private List<AndroidBrandListBean> androidBrandList;

        public List<IosBrandListBean> getIosBrandList() {
            return iosBrandList;
        }

        public List<AndroidBrandListBean> getAndroidBrandList() {
            return androidBrandList;
        }

        public static class IosBrandListBean {

            /**
             * The only field of an iOS entry; it reads 0 when absent.
             */
            private int id;

            public int getId() {
                return id;
            }
        }

        public static class AndroidBrandListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

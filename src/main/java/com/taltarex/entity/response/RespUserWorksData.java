/*
 * Wraps one DataBean holding three lists of RespBaseUserWorkBean. The getters return the stored
 * ArrayList itself, so edits by a caller change the held data. Nothing here relates the three
 * lists to each other.
 */
package com.taltarex.entity.response;

import java.util.ArrayList;
import java.util.List;

public class RespUserWorksData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<RespBaseUserWorkBean> allList;
        private ArrayList<RespBaseUserWorkBean> normalList;
        private ArrayList<RespBaseUserWorkBean> zeroList;

        public ArrayList<RespBaseUserWorkBean> getAllList() {
            return allList;
        }

        public ArrayList<RespBaseUserWorkBean> getNormalList() {
            return normalList;
        }

        public ArrayList<RespBaseUserWorkBean> getZeroList() {
            return zeroList;
        }
    }
}

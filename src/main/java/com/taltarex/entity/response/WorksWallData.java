/*
 * Holds a reply whose data list carries one DataEntity per item: image and avatar addresses, a
 * user name, a heart count, like and cut flags, and an end time. Only the like flag can change
 * after construction, through setIsLike; every other field has a getter only.
 */
package com.taltarex.entity.response;

import java.io.Serializable;
import java.util.List;

public class WorksWallData {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * DataEntity is Serializable while the outer class is not, so single entries can travel in an
     * Intent or Bundle but the list wrapper cannot.
     */
    public static class DataEntity implements Serializable {

        private String imgUrl;
        private String suffix;
        private String headUrl;
        private String userName;
        private int heart;
        private boolean isLike;
        private boolean isZeroGood;
        private long endtime;
        private boolean hadCut;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getUserName() {
            return userName;
        }

        public int getHeart() {
            return heart;
        }

        /**
         * The accessors keep the doubled prefix (isIsLike, isIsZeroGood), and callers must use
         * these exact names.
         */
        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public boolean isIsZeroGood() {
            return isZeroGood;
        }

        public long getEndtime() {
            return endtime;
        }

        public boolean isHadCut() {
            return hadCut;
        }
    }
}

/*
 * Holds a list of DataEntity groups. Each group has a shopList of ShopListEntity items, an
 * activityList of ActivityListEntity entries, and group-level values. Both levels are
 * Serializable, and the list can be replaced through setData. enoughMoney and the two lists are
 * read-only, while companyId, existCommond, baoyou and currentAllPrices have setters, so a caller
 * can store a computed total here; this class computes none itself.
 */
package com.taltarex.entity.resporder;

import java.io.Serializable;
import java.util.List;

public class RespOrderListDetailBean implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        private List<ShopListEntity> shopList;
        private List<ActivityListEntity> activityList;
        private double enoughMoney;
        private int companyId;
        private boolean existCommond;
        private boolean baoyou;
        /**
         * A float, unlike the double prices in ShopListEntity; it holds only what
         * setCurrentAllPrices last stored, 0 by default.
         */
        private float currentAllPrices;

        public List<ShopListEntity> getShopList() {
            return shopList;
        }

        public List<ActivityListEntity> getActivityList() {
            return activityList;
        }

        public double getEnoughMoney() {
            return enoughMoney;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public boolean isExistCommond() {
            return existCommond;
        }

        public void setExistCommond(boolean existCommond) {
            this.existCommond = existCommond;
        }

        public void setBaoyou(boolean baoyou) {
            this.baoyou = baoyou;
        }

        public float getCurrentAllPrices() {
            return currentAllPrices;
        }

        public void setCurrentAllPrices(float currentAllPrices) {
            this.currentAllPrices = currentAllPrices;
        }
    }
}

/*
 * Response model listing usable coupons grouped by company. Each data entry pairs a companyId with
 * that company's coupons, and each coupon (RespCouldUseCouponBean) carries its own companyId as
 * well.
 */
package com.taltarex.entity.response;

import java.util.List;

public class CouldUseCouponBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int companyId;
        private List<RespCouldUseCouponBean> couponList;

        public int getCompanyId() {
            return companyId;
        }

        public List<RespCouldUseCouponBean> getCouponList() {
            return couponList;
        }
    }
}

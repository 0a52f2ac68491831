/*
 * Response model for a list of evaluations. Each entry gives the reviewer's head image URL,
 * userAlians, the comment text and a long time value.
 */
package com.taltarex.entity.response;

import java.util.List;

public class Evaluatebaen {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userHeadImageUrl;
        private String userAlians;
        private String comment;
        /**
         * Stored as a long whose unit this class does not fix. Turning it into a date depends on
         * the unit the sender uses.
         */
        private long time;

        public String getUserHeadImageUrl() {
            return userHeadImageUrl;
        }

        public String getUserAlians() {
            return userAlians;
        }

        public String getComment() {
            return comment;
        }

        public long getTime() {
            return time;
        }
    }
}

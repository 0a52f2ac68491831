/*
 * Carries one DataBean of five int order counters, read-only through getters. Nothing here assigns
 * them, so any counter that is never filled reads as 0, the int default.
 */
package com.taltarex.entity.response;

public class RespMyorderNumData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * No rule in this class ties all to the other four counters; each is read independently
         * and none is derived from the others.
         */
        private int all;
        private int unDelive;
        private int unReceive;
        private int unEvalute;
        private int unPay;

        public int getAll() {
            return all;
        }

        public int getUnDelive() {
            return unDelive;
        }

        public int getUnReceive() {
            return unReceive;
        }

        public int getUnEvalute() {
            return unEvalute;
        }

        public int getUnPay() {
            return unPay;
        }
    }
}

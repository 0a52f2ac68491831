/*
 * Holds one response as a code, a message and a list of Data items, each with its own list of Arr
 * entries. Data and Arr are non-static inner classes, so every Data instance is bound to an
 * enclosing SPCustomData and every Arr to an enclosing Data. Creating one by hand therefore takes
 * outer.new Data() and data.new Arr(). The fields overlap with ItemCustomBean's DataBean and
 * ArrBean, but the types are unrelated, so values must be copied field by field to move between
 * them.
 */
package com.taltarex.module.new_version3_0.bean;

import java.util.List;

public class SPCustomData {
    private int code;
    /**
     * Null until setData runs; the getter returns that same list.
     */
    private List<Data> data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Each instance keeps a hidden reference to its enclosing SPCustomData, which keeps that
     * object reachable for as long as any Data is.
     */
    public class Data {
        private List<Arr> arr;
        private int sortId;
        private String name;
        private int goodId;
        private String saveSize;
        private String cfImg;
        private int goodsType;

        public void setArr(List<Arr> arr) {
            this.arr = arr;
        }

        public List<Arr> getArr() {
            return arr;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public int getSortId() {
            return sortId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setGoodId(int goodId) {
            this.goodId = goodId;
        }

        public int getGoodId() {
            return goodId;
        }

        public void setSaveSize(String saveSize) {
            this.saveSize = saveSize;
        }

        public String getSaveSize() {
            return saveSize;
        }

        public void setCfImg(String cfImg) {
            this.cfImg = cfImg;
        }

        public String getCfImg() {
            return cfImg;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public int getGoodsType() {
            return goodsType;
        }

        /**
         * An entry with eight string fields: the ArrBean fields minus cfImg, module, saveSize and
         * isSelected. Its fields are declared between its methods, which Java allows, and the
         * declaration order has no effect on behavior.
         */
        public class Arr {
            private String showURL;

            /**
             * Appears before the whLength declaration and still compiles, because instance fields
             * are in scope throughout the class body.
             */
            public void setWhLength(String whLength) {
                this.whLength = whLength;
            }

            public String getWhLength() {
                return whLength;
            }

            private String editOrigin;
            private String beforeURL;
            private String baseURL;
            private String whLength;
            private String editWHLength;

            public void setEditOrigin(String editOrigin) {
                this.editOrigin = editOrigin;
            }

            public String getEditOrigin() {
                return editOrigin;
            }

            public void setBeforeURL(String beforeURL) {
                this.beforeURL = beforeURL;
            }

            public String getBeforeURL() {
                return beforeURL;
            }

            public void setShowURL(String showURL) {
                this.showURL = showURL;
            }

            public String getShowURL() {
                return showURL;
            }

            public void setBaseURL(String baseURL) {
                this.baseURL = baseURL;
            }

            public String getBaseURL() {
                return baseURL;
            }

            private String origin;
            private String imageURL;

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getOrigin() {
                return origin;
            }

            public void setImageURL(String imageURL) {
                this.imageURL = imageURL;
            }

            public String getImageURL() {
                return imageURL;
            }

            public void setEditWHLength(String editWHLength) {
                this.editWHLength = editWHLength;
            }

            public String getEditWHLength() {
                return editWHLength;
            }
        }

    }
}

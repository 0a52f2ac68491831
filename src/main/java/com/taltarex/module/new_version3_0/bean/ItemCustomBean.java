/*
 * Holds one response as a code, a message and a single DataBean payload, where DataBean describes
 * one item and carries a list of ArrBean entries. All three types are plain getter/setter holders
 * with no validation. The two nested types override toString so a whole payload can be logged in
 * one call, with DataBean printing its list through ArrBean's own toString. ArrBean also carries a
 * selection flag that callers can toggle through setSelected.
 */
package com.taltarex.module.new_version3_0.bean;

import java.util.List;

public class ItemCustomBean {

    /**
     * An int, so it reads 0 when the source never set it; nothing in this class interprets the
     * value.
     */
    private int code;
    /**
     * A single object here, whereas SPCustomData holds a list of items that carry a subset of
     * these fields.
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * effect, firstPopTool, isCup, sortId and type are ints that read 0 when unset, so an unset
     * value cannot be told apart from an explicit 0.
     */
    public static class DataBean {
        private String cfImg;
        private String coverImg2;
        /**
         * cover_size2, origin2, pre_url2, saveSize and wh_size2 are kept as raw strings; no
         * splitting or parsing happens here.
         */
        private String cover_size2;
        private int effect;
        private int firstPopTool;
        private int goodId;
        private int goodsType;
        private int isCup;
        private String name;
        private String origin2;
        private String pre_url2;
        private String saveSize;
        private int sortId;
        private int type;
        private String wh_size2;
        /**
         * Null until setArr runs; getArr returns the same list, so edits made through it, such as
         * toggling isSelected on an entry, change this bean.
         */
        private List<ArrBean> arr;

        /**
         * Builds the string by concatenation: null string fields print as null. arr prints through
         * List.toString, which calls ArrBean.toString for each entry, so one entry yields
         * "arr=[ArrBean{...}]" and a null list yields "arr=null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cfImg='" + cfImg + '\'' +
                    ", coverImg2='" + coverImg2 + '\'' +
                    ", cover_size2='" + cover_size2 + '\'' +
                    ", effect=" + effect +
                    ", firstPopTool=" + firstPopTool +
                    ", goodId=" + goodId +
                    ", goodsType=" + goodsType +
                    ", isCup=" + isCup +
                    ", name='" + name + '\'' +
                    ", origin2='" + origin2 + '\'' +
                    ", pre_url2='" + pre_url2 + '\'' +
                    ", saveSize='" + saveSize + '\'' +
                    ", sortId=" + sortId +
                    ", type=" + type +
                    ", wh_size2='" + wh_size2 + '\'' +
                    ", arr=" + arr +
                    '}';
        }

        public String getCfImg() {
            return cfImg;
        }

        public void setCfImg(String cfImg) {
            this.cfImg = cfImg;
        }

        public String getCoverImg2() {
            return coverImg2;
        }

        public void setCoverImg2(String coverImg2) {
            this.coverImg2 = coverImg2;
        }

        public String getCover_size2() {
            return cover_size2;
        }

        public void setCover_size2(String cover_size2) {
            this.cover_size2 = cover_size2;
        }

        public int getEffect() {
            return effect;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public int getFirstPopTool() {
            return firstPopTool;
        }

        public void setFirstPopTool(int firstPopTool) {
            this.firstPopTool = firstPopTool;
        }

        public int getGoodId() {
            return goodId;
        }

        public void setGoodId(int goodId) {
            this.goodId = goodId;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public int getIsCup() {
            return isCup;
        }

        public void setIsCup(int isCup) {
            this.isCup = isCup;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrigin2() {
            return origin2;
        }

        public void setOrigin2(String origin2) {
            this.origin2 = origin2;
        }

        public String getPre_url2() {
            return pre_url2;
        }

        public void setPre_url2(String pre_url2) {
            this.pre_url2 = pre_url2;
        }

        public String getSaveSize() {
            return saveSize;
        }

        public void setSaveSize(String saveSize) {
            this.saveSize = saveSize;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getWh_size2() {
            return wh_size2;
        }

        public void setWh_size2(String wh_size2) {
            this.wh_size2 = wh_size2;
        }

        public List<ArrBean> getArr() {
            return arr;
        }

        public void setArr(List<ArrBean> arr) {
            this.arr = arr;
        }

        /**
         * One entry in the item's list, holding URL and placement strings; its cfImg and saveSize
         * are separate from the DataBean fields of the same names.
         */
        public static class ArrBean {
            private String baseURL;
            private String beforeURL;
            private String cfImg;
            private String editOrigin;
            private String editWHLength;
            private String imageURL;
            /**
             * The one int in the entry; it reads 0 when unset.
             */
            private int module;
            private String origin;
            private String saveSize;
            private String showURL;
            private String whLength;
            /**
             * The only boolean in the payload; it stays false until setSelected(true) is called.
             */
            private boolean isSelected;

            /**
             * Prints every field in declaration order, including isSelected, so logged output
             * shows the selection state alongside the URLs.
             */
            @Override
            public String toString() {
                return "ArrBean{" +
                        "baseURL='" + baseURL + '\'' +
                        ", beforeURL='" + beforeURL + '\'' +
                        ", cfImg='" + cfImg + '\'' +
                        ", editOrigin='" + editOrigin + '\'' +
                        ", editWHLength='" + editWHLength + '\'' +
                        ", imageURL='" + imageURL + '\'' +
                        ", module=" + module +
                        ", origin='" + origin + '\'' +
                        ", saveSize='" + saveSize + '\'' +
                        ", showURL='" + showURL + '\'' +
                        ", whLength='" + whLength + '\'' +
                        ", isSelected=" + isSelected +
                        '}';
            }

            /**
             * Under JavaBeans naming, this getter and setSelected form a property called selected,
             * not isSelected.
             */
            public boolean isSelected() {
                return isSelected;
            }

            /**
             * The parameter is named selected, so the bare name isSelected refers to the field
             * without ambiguity and needs no this qualifier.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getBaseURL() {
                return baseURL;
            }

            public void setBaseURL(String baseURL) {
                this.baseURL = baseURL;
            }

            public String getBeforeURL() {
                return beforeURL;
            }

            public void setBeforeURL(String beforeURL) {
                this.beforeURL = beforeURL;
            }

            public String getCfImg() {
                return cfImg;
            }

            public void setCfImg(String cfImg) {
                this.cfImg = cfImg;
            }

            public String getEditOrigin() {
                return editOrigin;
            }

            public void setEditOrigin(String editOrigin) {
                this.editOrigin = editOrigin;
            }

            public String getEditWHLength() {
                return editWHLength;
            }

            public void setEditWHLength(String editWHLength) {
                this.editWHLength = editWHLength;
            }

            public String getImageURL() {
                return imageURL;
            }

            public void setImageURL(String imageURL) {
                this.imageURL = imageURL;
            }

            public int getModule() {
                return module;
            }

            public void setModule(int module) {
                this.module = module;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getSaveSize() {
                return saveSize;
            }

            public void setSaveSize(String saveSize) {
                this.saveSize = saveSize;
            }

            public String getShowURL() {
                return showURL;
            }

            public void setShowURL(String showURL) {
                this.showURL = showURL;
            }

            public String getWhLength() {
                return whLength;
            }

            public void setWhLength(String whLength) {
                this.whLength = whLength;
            }
        }
    }
}

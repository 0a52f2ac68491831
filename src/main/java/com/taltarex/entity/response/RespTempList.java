/*
 * Lists template groups. Each DataBean carries a gid, a tmp string, a typeList of TypeListBean
 * categories and an mList of MListBean materials. The outer class is not Serializable but every
 * nested bean is, so a single group or item can be serialized alone. On each material, mProgess
 * and mSelected are the only mutable fields and start at 0 and false.
 */
package com.taltarex.entity.response;

import java.io.Serializable;
import java.util.List;

public class RespTempList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String tmp;
        private int gid;
        private List<TypeListBean> typeList;
        /**
         * Null until filled; it is held apart from typeList.
         */
        private List<MListBean> mList;

        public String getTmp() {
            return tmp;
        }

        public int getGid() {
            return gid;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public List<MListBean> getMList() {
            return mList;
        }

        public static class TypeListBean implements Serializable {

            private int typeId;
            private String title;
            private String background_color;
            private String font_color;

            public int getTypeId() {
                return typeId;
            }

            public String getTitle() {
                return title;
            }

            public String getBackground_color() {
                return background_color;
            }

            public String getFont_color() {
                return font_color;
            }
        }

        public static class MListBean implements Serializable {

            private int id;
            /**
             * MListBean and TypeListBean both carry an int typeId, but nothing in this class links
             * an item to a category or checks that a matching category exists.
             */
            private int typeId;
            private String material_url;
            /**
             * setmProgess accepts any float, with no range check.
             */
            private float mProgess;
            private boolean mSelected;

            public int getId() {
                return id;
            }

            public int getTypeId() {
                return typeId;
            }

            public String getMaterial_url() {
                return material_url;
            }

            public float getmProgess() {
                return mProgess;
            }

            public void setmProgess(float mProgess) {
                this.mProgess = mProgess;
            }

            public boolean ismSelected() {
                return mSelected;
            }

            public void setmSelected(boolean mSelected) {
                this.mSelected = mSelected;
            }
        }
    }
}

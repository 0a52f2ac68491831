/*
 * Holds a cart as a list of DataBean rows, and callers can replace that list through setData. Row
 * fields without setters are read-only, while num, selected and editMode can be changed. selected
 * and editMode start false and change only through their setters. Both levels are Serializable, so
 * a whole cart can go through Java serialization together.
 */
package com.taltarex.entity.response;

import java.io.Serializable;
import java.util.List;

public class RespShoppingCartList implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String shopNo;
        private String name;
        private String textureName;
        private float nowPrice;
        /**
         * setNum stores any int, zero or negative included, with no check.
         */
        private int num;
        private String imgUrl;
        private String fileType;
        private String previewBack;
        private boolean selected;
        private boolean editMode;

        public String getShopNo() {
            return shopNo;
        }

        public String getName() {
            return name;
        }

        public String getTextureName() {
            return textureName;
        }

        public float getNowPrice() {
            return nowPrice;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getFileType() {
            return fileType;
        }

        public String getPreviewBack() {
            return previewBack;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isEditMode() {
            return editMode;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }
    }
}

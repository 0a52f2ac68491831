package com.taltarex.entity.response;

import java.util.List;

/**
 * Groups cart items by merchant: each DataBean pairs one MerchantBean with a shopcartList of
 * ShopcartListBean items and carries its own select and edit flags. Items carry price, num,
 * preview images and an isSelected flag. Nothing here ties the group's select flag to its items'
 * isSelected. Any rule that checking a group checks its items, or the reverse, must be kept by the
 * code calling the setters.
 */
public class ShoppingCartListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private MerchantBean merchant;
        private List<ShopcartListBean> shopcartList;
        /**
         * Both group flags default to false and change only through their setters.
         */
        private boolean select;
        private boolean edit;

        public MerchantBean getMerchant() {
            return merchant;
        }

        public List<ShopcartListBean> getShopcartList() {
            return shopcartList;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public static class MerchantBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class ShopcartListBean {

            private int id;
            private String goodsName;
            private String goodsStyleDesc;
            /**
             * A double, so sums of prices can show binary rounding; round before display or
             * comparison.
             */
            private double price;
            private int num;
            /**
             * Read and written through isIsSelected and setIsSelected; defaults to false.
             */
            private boolean isSelected;
            /**
             * Has a getter only, so it keeps whatever value was filled in.
             */
            private boolean isChangeStyle;
            private List<PreviewImageListBean> previewImageList;
            /**
             * Read-only; set only when the object is filled.
             */
            private boolean hideItem;
            private boolean existCommond;

            public int getId() {
                return id;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsStyleDesc() {
                return goodsStyleDesc;
            }

            public double getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }

            /**
             * Stores any int, zero or negative included, with no check.
             */
            public void setNum(int num) {
                this.num = num;
            }

            public boolean isIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public boolean isIsChangeStyle() {
                return isChangeStyle;
            }

            public List<PreviewImageListBean> getPreviewImageList() {
                return previewImageList;
            }

            public boolean isHideItem() {
                return hideItem;
            }

            public void setExistCommond(boolean existCommond) {
                this.existCommond = existCommond;
            }

            public static class PreviewImageListBean {

                private String imageUrl;

                public String getImageUrl() {
                    return imageUrl;
                }
            }
        }
    }
}

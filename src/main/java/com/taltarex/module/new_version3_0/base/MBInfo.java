/*
 * Holds one reply: an outer object whose data carries the template types and the templates.
 * Getters return fields as stored, so a list missing from the reply comes back null. TypeListBean
 * can also be built directly through its constructor, while MListBean has setters for the values
 * the app changes after parsing.
 */
package com.taltarex.module.new_version3_0.base;

import java.util.List;

/**
 * Reply of the template list by sort id: the template types and the templates. selected and
 * progess are kept by the app.
 */
public class MBInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TypeListBean> typeList;
        private List<MListBean> mList;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public List<MListBean> getMList() {
            return mList;
        }

        public static class TypeListBean {
            private String background_color;
            private String font_color;
            private String title;
            /**
             * Only title and typeId can be read back; the two colour texts are stored but have no
             * getters here.
             */
            private int typeId;

            public TypeListBean(String background_color, String font_color, String title, int typeId) {
                this.background_color = background_color;
                this.font_color = font_color;
                this.title = title;
                this.typeId = typeId;
            }

            public String getTitle() {
                return title;
            }

            public int getTypeId() {
                return typeId;
            }
        }

        public static class MListBean {
            private int id;
            private int typeId;
            private String material_url;
            /**
             * Until the app sets them, these keep the Java defaults false and 0.0.
             */
            private boolean selected;
            private float progess;

            public int getId() {
                return id;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public String getMaterial_url() {
                return material_url;
            }

            public void setMaterial_url(String material_url) {
                this.material_url = material_url;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public float getProgess() {
                return progess;
            }

            public void setProgess(float progess) {
                this.progess = progess;
            }
        }
    }
}

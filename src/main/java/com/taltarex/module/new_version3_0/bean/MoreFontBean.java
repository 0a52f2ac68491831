/*
 * Wraps the reply's data list of font entries, each pairing a name with a url as text; data is
 * null when the reply has none.
 */
package com.taltarex.module.new_version3_0.bean;

import java.util.List;

/**
 * The fonts that can be downloaded: a .ttf file name and its url.
 */
public class MoreFontBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}

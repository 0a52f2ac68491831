/*
 * Maps the version/check reply onto read-only fields with no setters or constructors, so code
 * stays 0 and data stays null unless filled directly; callers must check getData() for null before
 * reading its fields.
 */
package com.taltarex.module.new_version3_0.bean;

/**
 * Reply of version/check. code 200 means data holds the newest version.
 */
public class UpdateBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int versionCode;
        private String versionName;
        private String content;
        private String url;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}

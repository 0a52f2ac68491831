/*
 * Wraps a single DataBean under data; the bean exposes two read-only path strings, ossPath and
 * previewPath, null until filled.
 */
package com.taltarex.entity.response;

public class RespHeadImg {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ossPath;
        private String previewPath;

        public String getOssPath() {
            return ossPath;
        }

        public String getPreviewPath() {
            return previewPath;
        }
    }
}

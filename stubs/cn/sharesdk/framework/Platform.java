/*
 * Stand-in for ShareSDK: a share platform, with the parameters of one share. ShareParams keeps
 * what it is handed.
 */
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public static class ShareParams {
        private String mTitle;
        private String mSite;
        private int mShareType;

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setSite(String site) {
            mSite = site;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }
    }
}

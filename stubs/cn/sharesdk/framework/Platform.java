/*
 * Stand-in for ShareSDK: a share platform, with the parameters of one share. ShareParams keeps
 * what it is handed. The platforms' apps and services are not available here, so share() hands
 * the share to nobody, keeping it as the last share a platform was handed, and reports it to
 * the listener as failed.
 */
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    /** The parameters of the last share() on any platform. */
    public static ShareParams lastShared;

    private final String mName;
    private PlatformActionListener mListener;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        lastShared = params;
        if (mListener != null) {
            mListener.onError(this, ACTION_SHARE, new IllegalStateException(mName + " is not available"));
        }
    }

    public static class ShareParams {
        private String mTitle;
        private String mText;
        private String mUrl;
        private String mSite;
        private int mShareType;

        public String getTitle() {
            return mTitle;
        }

        public String getText() {
            return mText;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setSite(String site) {
            mSite = site;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }
    }
}

/*
 * Holds mutable settings that ABitmapUtils.load reads on each call: three placeholder drawable
 * ids, a memory cache size and two cache switches.
 */
package com.addbean.autils.core.utils.bitmap;

/**
 * ABitmapUtils 的加载设置。图片资源为 0 时不显示占位图。
 */
public class IBitmapConfig {

    private int mLoadingImage;
    private int mLoadingEmptyImage;
    private int mLoadingFailedImage;
    /**
     * Starts at 0, which load treats as "keep the library's default size".
     */
    private int mMinCacheMem;
    /**
     * Both caches start enabled. A change applies from the next load call, because the options are
     * rebuilt each time.
     */
    private boolean mDiskCacheEnable = true;
    private boolean mMemCacheEnable = true;

    public int getLoadingImage() {
        return mLoadingImage;
    }

    public void setLoadingImage(int resId) {
        this.mLoadingImage = resId;
    }

    public int getLoadingEmptyImage() {
        return mLoadingEmptyImage;
    }

    public void setLoadingEmptyImage(int resId) {
        this.mLoadingEmptyImage = resId;
    }

    public int getLoadingFailedImage() {
        return mLoadingFailedImage;
    }

    public void setLoadingFailedImage(int resId) {
        this.mLoadingFailedImage = resId;
    }

    /**
     * 内存缓存大小（字节），在第一次加载前设置才生效
     */
    public int getMinCacheMem() {
        return mMinCacheMem;
    }

    public void setMinCacheMem(int bytes) {
        this.mMinCacheMem = bytes;
    }

    public boolean isDiskCacheEnable() {
        return mDiskCacheEnable;
    }

    public void setDiskCacheEnable(boolean enable) {
        this.mDiskCacheEnable = enable;
    }

    public boolean isMemCacheEnable() {
        return mMemCacheEnable;
    }

    public void setMemCacheEnable(boolean enable) {
        this.mMemCacheEnable = enable;
    }
}

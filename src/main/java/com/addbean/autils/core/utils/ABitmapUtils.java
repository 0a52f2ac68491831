/*
 * Loads a URI into an ImageView through the process-wide Universal Image Loader. Display options
 * are rebuilt from the IBitmapConfig on every call. Callers change settings through
 * getBitmapConfig() and may swap the completion callback before calling load(). A successful load
 * reaches the callback together with the same config object.
 */
package com.addbean.autils.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.addbean.autils.core.utils.bitmap.IBitmapCallback;
import com.addbean.autils.core.utils.bitmap.IBitmapConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载（Universal Image Loader），设置见 getBitmapConfig()
 */
public class ABitmapUtils {

    private Context mContext;
    private IBitmapConfig mConfig = new IBitmapConfig();
    private IBitmapCallback mCallback = new IBitmapCallback();

    public ABitmapUtils(Context context) {
        // Keeps the application context rather than the caller's, so the instance holds no
        // reference to a screen.
        this.mContext = context.getApplicationContext();
    }

    public IBitmapConfig getBitmapConfig() {
        return mConfig;
    }

    public void setOnCallbackListener(IBitmapCallback callback) {
        this.mCallback = callback;
    }

    public void load(ImageView imageView, String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        // 进程内共用一个加载器，第一次使用时按当前设置初始化
        if (!loader.isInited()) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mContext);
            // Only a positive size overrides the library default. It counts only at the first init
            // in the process, so a size set on a later instance is ignored.
            if (mConfig.getMinCacheMem() > 0) {
                builder.memoryCacheSize(mConfig.getMinCacheMem());
            }
            loader.init(builder.build());
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(mConfig.getLoadingImage())
                .showImageForEmptyUri(mConfig.getLoadingEmptyImage())
                .showImageOnFail(mConfig.getLoadingFailedImage())
                .cacheInMemory(mConfig.isMemCacheEnable())
                .cacheOnDisk(mConfig.isDiskCacheEnable())
                .considerExifParams(true)
                .build();
        // Only successful loads reach mCallback. A failed load just shows the failure image and is
        // not reported.
        loader.displayImage(uri, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mCallback.onLoadCompleted(view, imageUri, loadedImage, mConfig);
            }
        });
    }
}

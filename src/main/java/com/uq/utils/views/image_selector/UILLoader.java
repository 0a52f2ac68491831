package com.uq.utils.views.image_selector;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class UILLoader {

    private int mDefaultImage;

    public UILLoader(Context context) {
        // 0: no default image (UIL looks up any other id as a drawable)
        this(context, 0);
    }

    public UILLoader(Context context, int defImageId) {
        mDefaultImage = defImageId;

        // Memory-cached images are kept within 480x800, the memory cache is 2 MB, three loader
        // threads run below normal priority, and LIFO order loads the most recently requested
        // images first, such as cells just scrolled into view.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(2 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100) // 缓存的文件数量
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 10 * 1000, 30 * 1000)) // connectTimeout (10s), readTimeout (30s)超时时间
                .writeDebugLogs() // Remove for releaseapp
                .build();
        ImageLoader.getInstance().init(configuration);

    }

    public void displayNetAndLocal(ImageView iv, String url) {
        if (!url.contains("http") && !url.contains("file://")) {
            url = "file://" + url;
        }
        display(iv, url, null);
    }

    public void displayNetAndLocalCallback(ImageView iv, String url, ImageLoadingListener imageLoadingListener) {
        if (!url.contains("http") && !url.contains("file://")) {
            url = "file://" + url;
        }
        display(iv, url, imageLoadingListener);
    }

    public void display(ImageView iv, String url) {
        display(iv, url, null);
    }

    public void display(ImageView iv, String url, ImageLoadingListener mImageLoadingListener) {
        // IN_SAMPLE_POWER_OF_2 decodes at a power-of-two reduction of full size, and
        // resetViewBeforeLoading clears a reused view so it does not show its previous image while
        // the new one loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(mDefaultImage)
                .showImageOnFail(mDefaultImage)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
                .build();
        ImageLoader.getInstance().displayImage(url, iv, options, mImageLoadingListener);
    }
}

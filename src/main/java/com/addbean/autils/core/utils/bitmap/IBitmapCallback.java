/*
 * Default onLoadCompleted does nothing. ABitmapUtils calls it only after a successful load.
 */
package com.addbean.autils.core.utils.bitmap;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载完成的回调（图片已显示在 container 上），按需重写
 */
public class IBitmapCallback {

    public void onLoadCompleted(View container, String uri, Bitmap bitmap, IBitmapConfig config) {
    }
}

/*
 * Stand-in for the youth Banner library: puts one banner image (whatever setImages was given)
 * into its ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * This stub has no createImageView, so the banner always makes a plain ImageView; the library's
 * ImageLoader has that method and returns an ImageView by default.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

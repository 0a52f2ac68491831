/*
 * FrameLayout holding one full-size ImageView scaled with FIT_CENTER, so the whole image stays
 * visible inside the view; loadImage hands the path to UILLoader.displayNetAndLocal.
 */
package com.uq.utils.views.image_selector.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uq.utils.views.image_selector.UILLoader;

/**
 * 预览页中的一张图片，完整显示在中间
 */
public class PhotoPreview extends FrameLayout {

    private ImageView mImageView;
    private UILLoader mLoader;

    public PhotoPreview(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each preview creates and owns its own UILLoader instance.
        mLoader = new UILLoader(context);
    }

    /**
     * 网络地址、file:// 地址或本地路径
     */
    public void loadImage(String path) {
        mLoader.displayNetAndLocal(mImageView, path);
    }
}

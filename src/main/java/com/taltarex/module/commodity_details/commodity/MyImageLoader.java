/*
 * Banner image loader that treats each entry's path as an image URL string and displays it through
 * a new UILLoader with the default detail placeholder.
 */
package com.taltarex.module.commodity_details.commodity;

import android.content.Context;
import android.widget.ImageView;

import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.tenqu.R;
import com.youth.banner.loader.ImageLoader;

public class MyImageLoader extends ImageLoader {
	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		UILLoader mLoader = new UILLoader(context,R.mipmap.default_detail_img);
		mLoader.display(imageView, (String) path);
	}
}

/*
 * Full-screen pager that pages through image URLs on a dark background. setImages copies the URLs
 * into its own list and installs a fresh adapter. The adapter inflates one page per position and
 * loads its URL through the shared UILLoader. Taps on the picture go to this view's performClick,
 * so whoever set a click listener on the preview decides how to close it.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.tenqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏图片预览：左右滑动查看多张图片，点击图片等同于点击本控件（由外部关闭）
 */
public class CustomImagePerview extends FrameLayout {

    private ViewPager mViewPager;
    private List<String> mImages = new ArrayList<>();
    /**
     * One loader serves every page; it is created once with the default detail image resource.
     */
    private UILLoader mLoader;

    public CustomImagePerview(Context context) {
        this(context, null);
    }

    public CustomImagePerview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImagePerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.widgets_black_dark));
        mLoader = new UILLoader(context, R.mipmap.default_detail_img);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImages(List<String> images) {
        // The URLs are copied rather than kept by reference, so later edits to the caller's list
        // do not change the pages. A new adapter is set because getCount reads mImages and the
        // pager must query it again.
        mImages.clear();
        mImages.addAll(images);
        mViewPager.setAdapter(new ImageAdapter());
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(getContext(), R.layout.item_show_preimgview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
            mLoader.display(imageView, mImages.get(position));
            // ViewPager会吃掉触摸事件，点击转交给本控件
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager drops are removed here, and instantiateItem inflates them again if
            // they are shown later.
            container.removeView((View) object);
        }
    }
}

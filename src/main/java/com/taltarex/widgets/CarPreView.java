/*
 * Full-screen overlay that pages through a list of image URLs in a ViewPager and slides in and out
 * vertically. setData replaces the URLs, builds a new ImagePager adapter and calls startShowView.
 * startShowView toggles the overlay with a 300 ms translationY animation, and isExecuting drops
 * calls made while a slide is running. isShow changes only when an animation ends. The close icon
 * and any touch on the card area call the same toggle, and a page change updates the
 * "current/total" counter.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseLayout;
import com.taltarex.sweetsheetlib.SimpleAnimationListener;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;

import java.util.ArrayList;
import java.util.List;

public class CarPreView extends BaseLayout {
    private ImageView mIvClose;
    private RelativeLayout mRelativeCarView;
    private Context mContext;
    private TextView mTvTitleCount;
    private ViewPager mViewPager;
    private List<String> mData = new ArrayList<>();
    /**
     * Last measured height; hiding slides the view down by exactly this distance.
     */
    private int mHeight;
    private boolean isShow = false;
    private boolean isExecuting = false;
    private ImagePager mAdapter;
    private UILLoader mLoader;

    public CarPreView(Context context) {
        this(context, null, 0);
    }

    public CarPreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Above API 19 the top is padded by twice the status bar height.
        if (Build.VERSION.SDK_INT > 19) setPadding(0, 2 * AppTools.getStatusBarHeight(context), 0, 0);
        mContext = context;
        mLoader = new UILLoader(mContext,R.mipmap.default_detail_img);
        mIvClose = (ImageView) findViewById(R.id.iv_Cancle);
        mTvTitleCount = (TextView) findViewById(R.id.tv_countTitle);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_Pre);
        mRelativeCarView = (RelativeLayout) findViewById(R.id.relative_CarView);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int count = mViewPager.getChildCount();
                // Example: selecting position 2 of 5 images shows a highlighted bold "3" followed
                // by "/5".
                String newMessageInfo = "<font color='#F2495E'><b>" + (position + 1) + "</b></font>/" + mData.size();
                mTvTitleCount.setText(Html.fromHtml(newMessageInfo));
            }
        });
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(mIvClose, "rotation", new float[]{0f, 180f}).setDuration(200).start();
                startShowView();
            }
        });
        setBackgroundColor(Color.parseColor("#dd000000"));
        // Consumes every touch on the card area and closes the overlay if it is shown, so nothing
        // passes through to views beneath.
        mRelativeCarView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShow) {
                    startShowView();
                }
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        // Instantly parks the overlay one full height below its place, so it starts hidden.
        ObjectAnimator.ofFloat(this, "translationY", new float[]{0.0f, mHeight}).setDuration(0).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_preview;
    }

    public void setData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter = new ImagePager();
        mViewPager.setAdapter(mAdapter);
        // startShowView toggles, so setData opens the overlay only when it is hidden; while a
        // slide runs, the call is dropped.
        startShowView();
        String newMessageInfo = "<font color='#F2495E'><b>1</b></font>/" + mData.size();
        mTvTitleCount.setText(Html.fromHtml(newMessageInfo));
    }

    /**
     * 开启显示界面动画
     */
    public void startShowView() {
        if (isExecuting) return;
        isExecuting = true;
        if (!isShow) {
            // With a single value the animator starts from the current translation and ends at 0.
            ObjectAnimator obj = ObjectAnimator.ofFloat(this, "translationY", new float[]{0.0f}).setDuration(300);
            obj.start();
            obj.addListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    isExecuting = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isExecuting = false;
                    isShow = true;
                }
            });
            // Showing enables the view and makes it visible. Hiding only disables it, so it stays
            // VISIBLE below the screen.
            setEnabled(true);
            setVisibility(VISIBLE);
        } else {
            ObjectAnimator obj = ObjectAnimator.ofFloat(this, "translationY", new float[]{mHeight}).setDuration(300);
            obj.start();
            obj.addListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    isExecuting = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isExecuting = false;
                    isShow = false;
                }
            });
            setEnabled(false);
        }
    }

    /**
     * 是否正在展示
     */
    public boolean isShow() {
        return isShow;
    }

    private class ImagePager extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(mContext, R.layout.item_show_preimgview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
            String url = mData.get(position);
            // URLs containing "@cut" are loaded with that marker removed; all others are loaded as
            // given.
            if(url.contains("@cut"))
                mLoader.display(imageView, url.replace("@cut",""));
            else
                mLoader.display(imageView, url);//原图
            // Each page is its own inflated view, added to the pager and returned as its key,
            // which isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Shows the user's coupons on two ViewPager pages, with tvCoupon and tvCut as tab labels and
 * viewSlide as a sliding underline. initView binds the views, then initData sizes the status bar
 * placeholder and sets the pager adapter. On the first pre-draw it measures tvCoupon to give the
 * underline its width and start position. bindEvent then moves the underline while pages scroll,
 * recolours the labels when a page is selected, and lets each label switch to its page.
 */
package com.taltarex.module.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;

/**
 * 我的优惠券
 */
public class ActivityCoupon extends BaseFragmentActivity {
    private ViewHolder mViewHolder;
    /**
     * Width and left edge of tvCoupon, measured in onPreDraw; both stay 0 until the first draw.
     */
    private int mWidth;
    private int mSlideLeft;
    /**
     * Screen density, used to turn the 100dp gap in the slide formula into pixels.
     */
    private float DP;

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        initData();
        bindEvent();
    }

    private void initData() {
        DP = getResources().getDisplayMetrics().density;
        // The status bar height becomes the height of the placeholder view, despite the local's
        // name.
        int width = AppTools.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
        mViewHolder.mViewStatue.setLayoutParams(params);

        mViewHolder.tvCoupon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the measurement runs only once.
                mViewHolder.tvCoupon.getViewTreeObserver().removeOnPreDrawListener(this);
                mWidth = mViewHolder.tvCoupon.getWidth();
                mSlideLeft = mViewHolder.tvCoupon.getLeft();
                // 设置滑块的长度
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                params.width = mWidth;
                params.leftMargin = mSlideLeft;
                mViewHolder.viewSlide.setLayoutParams(params);
                // Returning true lets this first frame draw.
                return true;
            }
        });
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager());
        mViewHolder.mViewPager.setAdapter(adapter);
    }

    private void bindEvent() {
        mViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Last selected page, starting at 0 to match the initial page.
            private int mCurrent;

            @Override
            public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
                super.onPageScrolled(position, offset, positionOffsetPixels);
                // 设置滑块位置
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                // 处理翻页过程两个TextView的移动
                if (mCurrent == 0 && position == 0) {// 0 >> 1
                    // One step between tab positions is mWidth plus 100dp, and 0.5 rounds to the
                    // nearest pixel. E.g. with density 2, mWidth 120, mSlideLeft 40 and offset
                    // 0.5: 0.5 × 320 + 40 + 0.5 = 200.5, which becomes 200.
                    params.leftMargin = (int) (offset * (mWidth + DP * 100) + mSlideLeft + 0.5f);
                } else if (mCurrent == 1 && position == 0) {// 0 << 1
                    params.leftMargin = (int) (offset * (mWidth + DP * 100) + mSlideLeft + 0.5f);
                } else if (mCurrent == 1 && position == 1) {// 1 >> 2
                    // Adding 1 to offset starts the underline one full step to the right of
                    // tvCoupon. Other combinations leave the margin unchanged.
                    params.leftMargin = (int) ((offset + 1) * (mWidth + DP * 100) + mSlideLeft + 0.5f);
                }
                mViewHolder.viewSlide.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrent = position;
                // Label colours follow the selected page rather than the scroll, so they change
                // only when a page settles.
                changeColor(position);
            }
        });
        mViewHolder.tvCoupon.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(0));
        mViewHolder.tvCut.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(1));
        mViewHolder.backView.setOnClickListener(v -> finish());
    }

    // 改变TextView的颜色
    private void changeColor(int position) {
        // Page 0 highlights tvCoupon, and every other position highlights tvCut.
        if (position == 0) {
            mViewHolder.tvCoupon.setTextColor(getResources().getColor(R.color.main_color));
            mViewHolder.tvCut.setTextColor(Color.parseColor("#321e1e"));
        } else {
            mViewHolder.tvCut.setTextColor(getResources().getColor(R.color.main_color));
            mViewHolder.tvCoupon.setTextColor(Color.parseColor("#321e1e"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }


    private class FragAdapter extends FragmentPagerAdapter {

        public FragAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's fragment comes from CouponFactory, keyed by position 0 or 1.
            return CouponFactory.getFragment(position);
        }

        @Override
        public int getCount() {
            // 优惠券和砍价券两页（tv_Coupon、tv_Cut）
            return 2;  //页数
        }
    }

    /**
     * Binding runs in the constructor, so the fields can be used as soon as it returns.
     */
    class ViewHolder {

        @Bind(R.id.viewStatue)
        View mViewStatue;
        @Bind(R.id.return_back)
        View backView;
        @Bind(R.id.tv_Coupon)
        TextView tvCoupon;
        @Bind(R.id.tv_Cut)
        TextView tvCut;
        @Bind(R.id.couponViewPager)
        ViewPager mViewPager;
        @Bind(R.id.viewSlide)
        View viewSlide;

        public ViewHolder(Activity coupon) {
            ButterKnife.bind(this, coupon);
        }
    }

}

/*
 * Hosts a two-page coupon pager under two tab titles and a sliding indicator view, with both pages
 * supplied by FractoryUseCoupon. initView builds the holder, then initData reads the stored user
 * info and the intent's "data" extra, places the indicator after a one-time measurement, and
 * attaches the adapter. bindEvent then wires the tab clicks, the statement dialog, back, and page
 * changes. The sizes kept in mWidth, mRightWid, mLeft and mSlideWidth are shared with the page
 * listener, which moves the indicator while paging and recolors the tabs when a page is selected.
 */
package com.taltarex.module.coupon;

import android.app.Activity;
import android.app.Dialog;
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

import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;

public class ActivityUseCoupon extends BaseFragmentActivity{
    private Viewholder mViewholder;
    private int mWidth;
    private int mRightWid;
    private int mLeft;
    /**
     * Screen density, used to turn the fixed 100 dp term in the indicator offset into pixels.
     */
    private float DP;
    private int mSlideWidth;
    public RespUserInfo mInfo;
    public RespOrderListDetailBean mBeanData;

    @Override protected int getLayoutId() {
        return R.layout.activity_use_coupon;
    }

    @Override protected void initView() {
        AppTools.initSystem(this);
        mViewholder = new Viewholder(this);
        AppTools.immersiveActivity(mViewholder.viewStatue,this);
        initData();
        bindEvent();
    }

    private void initData() {
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        mBeanData = (RespOrderListDetailBean) getIntent().getSerializableExtra("data");
        DP = getResources().getDisplayMetrics().density;
        // Widths and left positions exist only after layout, so they are read in a pre-draw
        // listener. It removes itself first so that only the first frame repositions the
        // indicator, and it returns true so that frame still draws.
        mViewholder.tvValid.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                mViewholder.tvValid.getViewTreeObserver().removeOnPreDrawListener(this);
                mWidth = mViewholder.tvValid.getWidth();
                mRightWid = mViewholder.tvUnvalid.getWidth();
                mLeft = mViewholder.tvValid.getLeft();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewholder.viewSlide.getLayoutParams();
                mSlideWidth = mViewholder.viewSlide.getWidth();
                // Centers the indicator under the first tab. For example, with mLeft 40, mWidth
                // 100 and mSlideWidth 60, (60-100)/2 is -20 and the margin becomes 60. Integer
                // division truncates, so an odd width difference shifts the indicator by up to one
                // pixel.
                params.leftMargin = mLeft-(mSlideWidth-mWidth)/2;
                mViewholder.viewSlide.setLayoutParams(params);
                return true;
            }
        });
        CouponAdapter couponAdapter = new CouponAdapter(getSupportFragmentManager());
        mViewholder.mViewPager.setAdapter(couponAdapter);
    }

    private void bindEvent() {
        mViewholder.tvValid.setOnClickListener(v -> {
            mViewholder.mViewPager.setCurrentItem(0);
        });
        mViewholder.tvUnvalid.setOnClickListener(v -> {
            mViewholder.mViewPager.setCurrentItem(1);
        });
        mViewholder.tvStatement.setOnClickListener(v -> {
            // Each click builds a fresh dialog from item_alert_statement; its OK button dismisses
            // that dialog only while it is still showing.
            Dialog dialog = new Dialog(this);
            View view = View.inflate(this, R.layout.item_alert_statement, null);
            dialog.setContentView(view);
            dialog.getWindow().setWindowAnimations(R.style.scaleDialog_Anim);
            dialog.show();
            view.findViewById(R.id.tv_OK).setOnClickListener(v1 -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        });
        mViewholder.back.setOnClickListener(v -> {finish();});
        mViewholder.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            private int mCurrent;

            @Override public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // slide the indicator between the two tab titles while paging
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewholder.viewSlide.getLayoutParams();
                // Each branch adds a step to the resting margin: half the two tab widths plus 100
                // dp, scaled by the scroll offset, and at position 1 a whole step is added first.
                // With tab widths 100 and 120, density 2 and a resting margin of 60, the step is
                // 110 + 200 = 310. Position 0 at offset 0.5 then gives 215, and position 1 at
                // offset 0 gives 370. Any other pair of values keeps the current margin.
                if (mCurrent == 0 && position == 0) {
                    params.leftMargin = (int) (((mWidth + mRightWid) / 2 + 100 * DP) * positionOffset) + mLeft-(mSlideWidth-mWidth)/2;
                } else if (mCurrent == 1 && position == 0) {
                    params.leftMargin = (int) (((mWidth + mRightWid)/2 + 100 * DP) * positionOffset) + mLeft-(mSlideWidth-mWidth)/2;
                } else if (mCurrent == 1 && position == 1) {
                    params.leftMargin = (int) (((mWidth + mRightWid)/2 + 100 * DP) * (1+positionOffset)) + mLeft-(mSlideWidth-mWidth)/2;
                }
                mViewholder.viewSlide.setLayoutParams(params);
            }

            @Override public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Records the page (0 until the first selection) so the scroll branches know where
                // a swipe began, then recolors the tabs.
                mCurrent = position;
                changeColor(position);
            }
        });
    }

    /**
     * The selected tab gets main_color and the other gets color_black; any other position leaves
     * both colors unchanged.
     */
    private void changeColor(int position) {
        if (position==0){
            mViewholder.tvValid.setTextColor(getResources().getColor(R.color.main_color));
            mViewholder.tvUnvalid.setTextColor(getResources().getColor(com.uq.utils.R.color.color_black));
        }else if (position == 1){
            mViewholder.tvValid.setTextColor(getResources().getColor(com.uq.utils.R.color.color_black));
            mViewholder.tvUnvalid.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * ButterKnife.bind fills these fields from the activity's window, so the holder can be built
     * only after the content layout is in place.
     */
    class Viewholder {

        @Bind(R.id.return_back) View back;
        @Bind (R.id.tv_valid) TextView tvValid;
        @Bind (R.id.tv_unvalid) TextView tvUnvalid;
        @Bind (R.id.viewSlide) View viewSlide;
        @Bind (R.id.view_Statue) View viewStatue;
        @Bind (R.id.tv_Statement) TextView tvStatement;
        @Bind(R.id.couponViewPager) ViewPager mViewPager;

        Viewholder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    /**
     * Reports exactly two pages. Each page comes from FractoryUseCoupon's static cache, so a given
     * position always yields the same fragment object.
     */
    private class CouponAdapter extends FragmentPagerAdapter {

        public CouponAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            return FractoryUseCoupon.getFrag(position);
        }

        @Override public int getCount() {
            return 2;
        }
    }
}

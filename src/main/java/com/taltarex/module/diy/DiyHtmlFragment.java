/*
 * Shows two labels, text_photo and text_Lettering, above a two-page ViewPager whose pages come
 * from DiyFactory. After the first layout pass, the indicator view viewSlide takes the width and
 * left position of text_photo. As the pager scrolls, the indicator's left margin slides between
 * the two labels and the label colors blend by the scroll fraction. Tapping a label selects its
 * page. getInstance hands out one shared instance until that instance is destroyed.
 */
package com.taltarex.module.diy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.module.diy.diyFrag.DiyFactory;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.ColorAlphaTool;

public class DiyHtmlFragment extends BaseFragment implements ITabMonitor {
    /**
     * Cleared in onDestroy only when the destroyed fragment is this same instance, so an older
     * fragment's teardown cannot drop a newer one.
     */
    private static DiyHtmlFragment sFragment;
    private int mWidthText;
    private int mBaseLeft;
    private ViewHolder mViewHolder;

    /**
     * The bundle is ignored; the same instance is returned whatever arguments are passed.
     */
    public static DiyHtmlFragment getInstance(Bundle bundle) {
        if (sFragment == null) {
            sFragment = new DiyHtmlFragment();
        }
        return sFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diyhtml;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sFragment == this) {
            sFragment = null;
        }
    }


    @Override
    protected void initView() {
        // The ViewHolder must exist before initData and bindEvent, because both read its fields.
        mViewHolder = new ViewHolder(getView());
        initData();
        bindEvent();
    }

    private void initData() {
        // Width and left are only known after layout, so they are read in a pre-draw listener that
        // removes itself on its first call. Returning true lets that draw go ahead.
        mViewHolder.textPhoto.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mViewHolder.textPhoto.getViewTreeObserver().removeOnPreDrawListener(this);
                mWidthText = mViewHolder.textPhoto.getWidth();
                mBaseLeft = mViewHolder.textPhoto.getLeft();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                params.width = mWidthText;
                params.leftMargin = mBaseLeft;
                mViewHolder.viewSlide.setLayoutParams(params);
                return true;
            }
        });

        DiyAdapter mAdapter = new DiyAdapter(getChildFragmentManager());
        mViewHolder.mViewPager_.setAdapter(mAdapter);
    }

    private void bindEvent() {
        mViewHolder.textPhoto.setOnClickListener((v) -> {
            mViewHolder.mViewPager_.setCurrentItem(0);
        });
        mViewHolder.textLettering.setOnClickListener((v) -> {
            mViewHolder.mViewPager_.setCurrentItem(1);
        });
        mViewHolder.mViewPager_.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int mCurrent;

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrent = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                Log.d("Mozator", "offset " + positionOffset);
                // mCurrent is the last selected page. When dragging from either page toward the
                // other, the callback reports position 0 with an offset between 0 and 1, so the
                // first two branches share one formula.
                if (mCurrent == 0 && position == 0) {
                    changTextColor(positionOffset, positionOffset);
                    // The indicator travels the label width plus 32dp, and the + 0.5f rounds
                    // before truncation. Example: mBaseLeft 40, mWidthText 100 and 32dp equal to
                    // 64px give 40 + 164 × 0.5 + 0.5 = 122.5 at offset 0.5, so the margin is 122.
                    params.leftMargin = (int) (mBaseLeft + (mWidthText + AppTools.dip2px(getActivity(), 32f)) * positionOffset + 0.5f);
                } else if (mCurrent == 1 && position == 0) {
                    changTextColor(positionOffset, positionOffset);
                    params.leftMargin = (int) (mBaseLeft + (mWidthText + AppTools.dip2px(getActivity(), 32f)) * positionOffset + 0.5f);
                } else if (mCurrent == 1 && position == 1) {
                    // With only two pages, position 1 always comes with offset 0. That gives a
                    // color fraction of 1 and puts the indicator fully under the second label.
                    changTextColor(1 - positionOffset, 1 - positionOffset);
                    params.leftMargin = (int) (mBaseLeft + (1 - positionOffset) * (mWidthText + +AppTools.dip2px(getActivity(), 32f)) + 0.5f);
                }
                mViewHolder.viewSlide.setLayoutParams(params);
            }
        });
    }

    /**
     * fraction1 blends text_photo from color_un_normal toward color_un_select, and fraction2
     * blends text_Lettering the opposite way, so at 0 each label keeps its starting color.
     */
    private void changTextColor(float fraction1, float fraction2) {
        mViewHolder.textPhoto.setTextColor(ColorAlphaTool.changeColor(getResources().getColor(R.color.color_un_normal), getResources().getColor(R.color.color_un_select), fraction1));
        mViewHolder.textLettering.setTextColor(ColorAlphaTool.changeColor(getResources().getColor(R.color.color_un_select), getResources().getColor(R.color.color_un_normal), fraction2));
    }


    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    class DiyAdapter extends FragmentStatePagerAdapter {
        public DiyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter may destroy pages that are off screen and call getItem
            // again to recreate them.
            return DiyFactory.getFragment(position);
        }

        @Override
        public int getCount() {
            // Fixed at two to match the two labels and the indices 0 and 1 used by the click
            // handlers and the scroll math.
            return 2;
        }
    }

    class ViewHolder {
        @Bind(R.id.text_photo)
        TextView textPhoto;
        @Bind(R.id.text_Lettering)
        TextView textLettering;
        @Bind(R.id.viewpager_)
        ViewPager mViewPager_;
        @Bind(R.id.viewSilde)
        View viewSlide;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

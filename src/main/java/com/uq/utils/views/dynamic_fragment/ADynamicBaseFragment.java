/*
 * Abstract fragment that builds a scrollable row of tabs kept in step with a ViewPager of
 * sub-fragments. initView, run from onViewCreated, asks the subclass for the pages and creates one
 * TabTitleView per page inside a TabStrip in the tab scroll view. It then attaches a
 * FragmentPagerAdapter and a page-change listener. Scroll progress is stored in mIndicatorPosition
 * and mIndicatorOffset, which TabStrip.dispatchDraw reads to slide the indicator between tabs,
 * while selectTab updates tab states and centres the chosen tab. getTabView and getViewPageView
 * must resolve once the view is inflated, since initView calls them.
 */
package com.uq.utils.views.dynamic_fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签 + 分页的页面：getFragmentList() 的每一页在 getViewPageView() 中显示，
 * 每页的标签由 getTabTitleView(该页) 生成，排在 getTabView() 里，当前标签下画指示线（onDefaultIndexDraw）。
 */
public abstract class ADynamicBaseFragment extends Fragment {

    /** 1dp 的像素数 */
    protected int DP = 1;

    private View mCurrentView;
    private List<ADynamicBaseSubFragment> mFragmentList = new ArrayList<>();
    private List<TabTitleView> mTabViews = new ArrayList<>();
    private TabStrip mTabStrip;
    /**
     * Index of the left-hand page during a scroll, paired with mIndicatorOffset, which runs from 0
     * to 1 toward the next page.
     */
    private int mIndicatorPosition = 0;
    private float mIndicatorOffset = 0;

    public abstract int getFragmentView();

    public abstract List<ADynamicBaseSubFragment> getFragmentList();

    public abstract TabTitleView getTabTitleView(Object tab);

    protected abstract HorizontalScrollView getTabView();

    protected abstract ViewPager getViewPageView();

    /**
     * 画当前标签下的指示线，返回 false 时画默认的线
     */
    public boolean onDefaultIndexDraw(Canvas canvas, int left, int top, int right, int bottom) {
        // Returning the default false makes the strip draw its own line; a subclass that draws and
        // returns true replaces it. top and bottom are both passed as the line's y.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rounds density to the nearest whole number, with a minimum of 1; for example, density
        // 2.75 gives 3 and 0.75 gives 1.
        DP = Math.max(1, (int) (getResources().getDisplayMetrics().density + 0.5f));
        mCurrentView = inflater.inflate(getFragmentView(), container, false);
        return mCurrentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    /**
     * 建立标签和分页
     */
    public void initView() {
        List<ADynamicBaseSubFragment> list = getFragmentList();
        // A null list is treated as empty, which gives no tabs and an empty pager.
        mFragmentList = list == null ? new ArrayList<ADynamicBaseSubFragment>() : list;

        HorizontalScrollView tabView = getTabView();
        // Clearing the scroll view and creating a fresh TabStrip keeps a repeated initView from
        // stacking a second strip.
        tabView.removeAllViews();
        mTabStrip = new TabStrip(getContext());
        tabView.addView(mTabStrip);
        mTabViews.clear();
        for (int i = 0; i < mFragmentList.size(); i++) {
            final int index = i;
            // Each sub-fragment is passed as the tab argument of getTabTitleView.
            TabTitleView tab = getTabTitleView(mFragmentList.get(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getViewPageView().setCurrentItem(index);
                }
            });
            mTabViews.add(tab);
            mTabStrip.addView(tab);
        }

        final ViewPager viewPager = getViewPageView();
        // The child fragment manager is used because the pages are nested inside this fragment.
        // The adapter reads mFragmentList live, so the list must not change behind its back.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called continuously while paging; halfway from page 1 to page 2 gives position 1
                // and offset 0.5.
                mIndicatorPosition = position;
                mIndicatorOffset = positionOffset;
                mTabStrip.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Applies the initial selection, because onPageSelected does not fire for the starting
        // page.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabViews.size(); i++) {
            // Every tab is told whether it is the selected one; initView keeps mTabViews and
            // mFragmentList the same length, so index i matches in both.
            mTabViews.get(i).onPageSelected(i == position, mTabViews.get(i), mFragmentList.get(i));
        }
        // Guards against an empty list, where position 0 has no tab.
        if (position < mTabViews.size()) {
            View tab = mTabViews.get(position);
            // Centres the tab in the viewport. With tab left 500, tab width 100 and viewport width
            // 400, the scroll target is 500 - 150 = 350; HorizontalScrollView clamps targets that
            // are out of range.
            getTabView().smoothScrollTo(tab.getLeft() - (getTabView().getWidth() - tab.getWidth()) / 2, 0);
        }
        mIndicatorPosition = position;
        // Resetting the offset leaves the indicator fully under the selected tab until the next
        // scroll event.
        mIndicatorOffset = 0;
        mTabStrip.invalidate();
    }

    /**
     * 横排的标签，在当前标签底部画指示线
     */
    private class TabStrip extends LinearLayout {

        /**
         * Only the stroke width is set, so the line uses Paint's default colour.
         */
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Clears the no-draw flag that LinearLayout sets by default.
            setWillNotDraw(false);
            mPaint.setStrokeWidth(DP * 2);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // No indicator is drawn when there are no tabs or the position is past the last tab.
            if (mIndicatorPosition >= getChildCount()) return;
            View current = getChildAt(mIndicatorPosition);
            float left = current.getLeft();
            float right = current.getRight();
            // Interpolates both edges toward the next tab. With the current tab at 0..100, the
            // next at 100..250 and offset 0.4, the line runs from 40 to 160.
            if (mIndicatorOffset > 0 && mIndicatorPosition + 1 < getChildCount()) {
                View next = getChildAt(mIndicatorPosition + 1);
                left += (next.getLeft() - left) * mIndicatorOffset;
                right += (next.getRight() - right) * mIndicatorOffset;
            }
            // The line's y is 2dp above the strip's bottom, and the stroke is 2dp wide, centred on
            // that y.
            int y = getHeight() - DP * 2;
            if (!onDefaultIndexDraw(canvas, (int) left, y, (int) right, y)) {
                canvas.drawLine(left, y, right, y, mPaint);
            }
        }
    }
}

/*
 * Runs a screen with three pager tabs: two FragmentNew pages with type "new" and "hot" and one
 * FragmentCutMoney page, plus a slide bar under the labels that tracks the current tab. initView
 * fits a spacer to the status bar height and then calls initData and bindEvent in that order.
 * initData builds the fragments, sets the adapter, may jump to the third page and colors the
 * labels. bindEvent then adds the back button, the label clicks and the page listener. mWidth,
 * measured once before the first draw, is the tab width that every indicator position uses, so it
 * is 0 until that draw.
 */
package com.taltarex.module.freeBuy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;

import java.util.ArrayList;
import java.util.List;

public class ActivityWorksWall extends BaseFragmentActivity {
    /**
     * Holds the screen's views, bound through ButterKnife from the activity, so the activity's
     * layout must already be set when the holder is created.
     */
    class ViewHolder{
        @Bind(R.id.viewLine)
        View viewLine;
        @Bind(R.id.iv_Back)
        View viewBack;
        @Bind(R.id.viewpager)
        ViewPager mViewPager;
        @Bind(R.id.linear_Horitain)
        LinearLayout linearHoritol;
        @Bind(R.id.tv_New)
        TextView tvNew;
        @Bind(R.id.tv_Hot)
        TextView tvHot;
        @Bind(R.id.tv_fridens)
        TextView tvFriends;
        @Bind(R.id.viewSlide)
        View viewSlide;
        ViewHolder(Activity v){
            ButterKnife.bind(this,v);
        }
    }
    private ViewHolder mViewHolder;
    private List<Fragment> mFragments;
    /**
     * Tab width in px, taken from tvNew; the indicator math treats all three tabs as this wide.
     */
    private int mWidth;
    /**
     * True when the intent carries "isSelect", which opens the pager on the third page.
     */
    private boolean mIsSelectPage;
    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder=new ViewHolder(this);
        int statueH= AppTools.getStatusBarHeight(this);
        // The spacer gets the status bar's height across the full width, so the content below
        // starts under the status bar.
        LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statueH);
        mViewHolder.viewLine.setLayoutParams(p);
        initData();
        bindEvent();
    }

    private void initData() {
        mIsSelectPage=getIntent().getBooleanExtra("isSelect",false);
        mViewHolder.tvNew.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the width is read only once; returning true lets
                // this draw go ahead.
                mViewHolder.tvNew.getViewTreeObserver().removeOnPreDrawListener(this);
                mWidth=mViewHolder.tvNew.getWidth();
                LinearLayout.LayoutParams p= (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                // Centers the slide bar under the current tab. For example, tab 240 px and bar 60 px
                // give (240-60)/2 = 90 on the first tab, rounded by the +0.5.
                p.leftMargin= (int) (((mWidth-mViewHolder.viewSlide.getWidth())*1.0f/2)+mWidth*mViewHolder.mViewPager.getCurrentItem()+0.5f);
                mViewHolder.viewSlide.setLayoutParams(p);
                return true;
            }
        });
        initFragmetns();
        // The adapter is set only after initFragmetns, since getCount and getItem read mFragments.
        mViewHolder.mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        if(mIsSelectPage){
            // The page listener is attached later in bindEvent, so the tab colors and mCurrent
            // are taken from the pager's current item instead.
            mViewHolder.mViewPager.setCurrentItem(2);
        }
        chageColor(mViewHolder.mViewPager.getCurrentItem());
    }

    private void initFragmetns() {
        mFragments=new ArrayList<>();
        FragmentNew fragment1=new FragmentNew();
        Bundle bundle=new Bundle();
        bundle.putString("type","new");
        fragment1.setArguments(bundle);
        mFragments.add(fragment1);
        FragmentNew fragment2=new FragmentNew();
        Bundle bundle2=new Bundle();
        bundle2.putString("type","hot");
        fragment2.setArguments(bundle2);
        mFragments.add(fragment2);
        FragmentCutMoney fragment3=new FragmentCutMoney();
        mFragments.add(fragment3);
    }

    private void bindEvent() {
        mViewHolder.viewBack.setOnClickListener((View v)-> {
                    finish();
                }
        );
        mViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Seeded when the listener is attached, after initData, so it is 2 when isSelect
            // opened the third page; onPageSelected keeps it current after that.
            private int mCurrent=mViewHolder.mViewPager.getCurrentItem();
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                LinearLayout.LayoutParams p= (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                // position is the page on the left of the visible pair, and positionOffset runs
                // from 0 to 1 across the swipe. For example, a 240 px tab, a 60 px bar, mCurrent
                // 0, position 0 and offset 0.5 give 90 + 120 = 210. Pairs not listed here leave
                // the margin as it was.
                if(mCurrent==0&&position==0){
                    p.leftMargin= (int) ((mWidth-mViewHolder.viewSlide.getWidth())*1.0f/2+mWidth*positionOffset+0.5f);
                }else if(mCurrent==1&&position==0){
                    p.leftMargin= (int) ((mWidth-mViewHolder.viewSlide.getWidth())*1.0f/2+mWidth*positionOffset+0.5f);
                }else if(mCurrent==1&&position==1){
                    p.leftMargin= (int) ((mWidth-mViewHolder.viewSlide.getWidth())*1.0f/2+mWidth*(1+positionOffset)+0.5f);
                }else if(mCurrent==2&&position==1){
                    p.leftMargin= (int) ((mWidth-mViewHolder.viewSlide.getWidth())*1.0f/2+mWidth*(1+positionOffset)+0.5f);
                }else if(mCurrent==2&&position==2){
                    // From the third page the bar moves left as the offset grows: with the same
                    // sizes, offset 0 gives 90 + 480 = 570.
                    p.leftMargin= (int) ((mWidth-mViewHolder.viewSlide.getWidth())*1.0f/2+mWidth*(2-positionOffset)+0.5f);
                }
                mViewHolder.viewSlide.setLayoutParams(p);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stored before recoloring; the next onPageScrolled calls choose their branch by
                // this value.
                mCurrent=position;
                chageColor(position);
            }
        });
        mViewHolder.tvNew.setOnClickListener((View v)->{
                    mViewHolder.mViewPager.setCurrentItem(0);
                }
        );
        mViewHolder.tvHot.setOnClickListener((View v)->{
                mViewHolder.mViewPager.setCurrentItem(1);
                }
        );
        mViewHolder.tvFriends.setOnClickListener((View v)->{
                    mViewHolder.mViewPager.setCurrentItem(2);
                }
        );
    }

    /**
     * Paints the tab at position in the highlight color and the other two in the plain one; a
     * position outside 0 to 2 changes nothing.
     */
    private void chageColor(int position) {
        if(position==0){
            mViewHolder.tvNew.setTextColor(Color.parseColor("#ff7184"));
            mViewHolder.tvHot.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvFriends.setTextColor(Color.parseColor("#362325"));
        }else if(position==1){
            mViewHolder.tvNew.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvHot.setTextColor(Color.parseColor("#ff7184"));
            mViewHolder.tvFriends.setTextColor(Color.parseColor("#362325"));
        }if(position==2){
            mViewHolder.tvNew.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvHot.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvFriends.setTextColor(Color.parseColor("#ff7184"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_wall;
    }
    /**
     * Serves the pages from mFragments by index; getCount is 0 while the list is null.
     */
    private class FragmentAdapter extends FragmentPagerAdapter{
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments!=null?mFragments.size():0;
        }
    }
}

/*
 * Shows the user's works in a three-page pager under a tab row: all works, normal works and
 * zero-buy works. initView sizes a status-bar spacer, measures the first tab once it is laid out,
 * builds the pages, requests the data and wires the listeners. One response is split into three
 * lists, each handed to its page fragment, while the state layout switches between content and an
 * offline view with retry. Page scrolls move the slider under the tabs, and page selection
 * recolors the tab labels.
 */
package com.taltarex.module.user;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.response.RespUserWorksData;
import com.taltarex.module.user.personWorks.FragmentAllWorks;
import com.taltarex.module.user.personWorks.FragmentZeroWorks;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.LazyViewPager;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品
 */
public class ActivityWorks extends BaseFragmentActivity {

    /**
     * User info read from preferences; its token authenticates the works request.
     */
    private RespUserInfo mInfo;
    private ViewHolder mViewHolder;
    /**
     * Width in pixels of the first tab, set in the pre-draw callback; slider positions are
     * multiples of it, and it is 0 until that callback has run.
     */
    private int mWidth;

    /**
     * Pages in pager order, filled once by initFragments; the adapter reads positions 0 to 2 from
     * it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAllWorks mWork1,mWork2;
    private FragmentZeroWorks mWork3;

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        int height = AppTools.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mViewHolder.viewSatue.setLayoutParams(params);
        mViewHolder.tvAll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the measurement run only on the first draw
                // pass, when tvAll has its real width.
                mViewHolder.tvAll.getViewTreeObserver().removeOnPreDrawListener(this);
                mWidth = mViewHolder.tvAll.getWidth();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                // center the slider under the first tab, rounded to the nearest pixel
                params.leftMargin = (int)((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + 0.5f);
                // Example: with a 200 px tab and a 60 px slider the margin is (int)(70 + 0.5) =
                // 70.
                mViewHolder.viewSlide.setLayoutParams(params);
                return true;
            }
        });
        // initData must run after the holder is bound, since initFragments attaches the adapter to
        // the bound pager.
        initData();
        bindEnent();
    }

    private void initData(){
        mInfo = PreferencesTools.getObj(getApplicationContext(),
                "userInf", RespUserInfo.class,false);
        initFragments();
        getData();
    }

    private void getData(){
        HttpHelper.getUserSelfWorks(this, mInfo.getData().getToken(), new OnHttpListener<RespUserWorksData>() {
            @Override
            public void onSuccess(RespUserWorksData data) {
                // Content is shown even when the response or its data is null, in which case no
                // page is given a list.
                mViewHolder.sateLayout.showContent();
                if (data != null && data.getData() != null) {
                    if (data.getData().getAllList() != null)
                        mWork1.setData(data.getData().getAllList());
                    if(data.getData().getNormalList() != null)
                        mWork2.setData(data.getData().getNormalList());
                    // The zero-buy page receives its list only when it is non-empty, unlike the
                    // other two pages which accept any non-null list.
                    if(data.getData().getZeroList() != null && data.getData().getZeroList().size() >0)
                        mWork3.setData(data.getData().getZeroList());
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.sateLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                    @Override
                    public void onRetry(View v) {
                        getData();
                        mViewHolder.sateLayout.showProgress();
                    }
                });
            }
        });
    }

    private void initFragments(){
        // After a restore the fragment manager already holds the pages under the adapter's tags;
        // those instances are the ones shown, so they are reused and receive the data.
        mWork1 = (FragmentAllWorks) findPage(0);
        if (mWork1 == null) mWork1 = new FragmentAllWorks();
        // The add order fixes the page positions: all works at 0, normal at 1, zero-buy at 2,
        // matching the tab clicks and changeColor.
        fragments.add(mWork1);
        mWork2 = (FragmentAllWorks) findPage(1);
        if (mWork2 == null) mWork2 = new FragmentAllWorks();
        fragments.add(mWork2);
        mWork3 = (FragmentZeroWorks) findPage(2);
        if (mWork3 == null) mWork3 = new FragmentZeroWorks();
        fragments.add(mWork3);

        FragAdapter adapter = new FragAdapter(getSupportFragmentManager());
        mViewHolder.mViewPager.setAdapter(adapter);
    }

    /**
     * Tag given by FragmentPagerAdapter to the page at position in R.id.viewpager.
     */
    private Fragment findPage(int position) {
        // findFragmentByTag returns null when no such page exists, as on a first launch, and
        // initFragments then creates a new one.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private void bindEnent() {
        mViewHolder.mViewPager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            // Last page reported by onPageSelected, starting at 0; together with the scroll
            // position it decides which formula places the slider.
            private int mCurrent;
            @Override
            public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
                super.onPageScrolled(position, offset, positionOffsetPixels);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                // The offset runs from 0 to 1 between position and position + 1, so the margin is
                // the centered base plus mWidth times the pages travelled. Example: mWidth 200,
                // slider 60, position 0, offset 0.5 gives (int)(70 + 100 + 0.5) = 170; position 1
                // with the same offset gives 370.
                if(mCurrent == 0 && position == 0){
                    params.leftMargin = (int)(
                        (mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth*+ offset +0.5f);
                }else if(mCurrent == 1 && position == 0){
                    params.leftMargin = (int)(
                            (mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth*+ offset +0.5f);
                }else if(mCurrent == 1 && position == 1){
                    params.leftMargin = (int)(
                            (mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth*(1+ offset) +0.5f);
                }else if(mCurrent == 2 && position == 1){
                    params.leftMargin = (int)(
                            (mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth*(1+ offset) +0.5f);
                }else if(mCurrent == 2 && position == 2){
                    // With offset 0 this gives the base plus 2 * mWidth, under the third tab; here
                    // the offset is subtracted rather than added.
                    params.leftMargin = (int)(
                            (mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth*(2- offset) +0.5f);
                }
                // Combinations not listed, such as position 1 while mCurrent is still 0, leave the
                // margin as it was before it is set back.
                mViewHolder.viewSlide.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrent = position;
                changeColor(position);
            }
        });

        // Tab clicks only change the pager's current item; slider and colors are updated by the
        // page-change listener, not here.
        mViewHolder.tvAll.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(0));
        mViewHolder.tvNormal.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(1));
        mViewHolder.tvZeroBuy.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(2));
        mViewHolder.viewBack.setOnClickListener(v -> ActivityWorks.this.finish());
    }

    /**
     * The tab at position gets #ff7184 and the other two #362325; a position outside 0 to 2 leaves
     * all colors unchanged.
     */
    private void changeColor(int position){
        if(position == 0) {
            mViewHolder.tvAll.setTextColor(Color.parseColor("#ff7184"));
            mViewHolder.tvNormal.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvZeroBuy.setTextColor(Color.parseColor("#362325"));
        }else if(position == 1){
            mViewHolder.tvAll.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvNormal.setTextColor(Color.parseColor("#ff7184"));
            mViewHolder.tvZeroBuy.setTextColor(Color.parseColor("#362325"));
        }else if(position == 2){
            mViewHolder.tvAll.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvNormal.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvZeroBuy.setTextColor(Color.parseColor("#ff7184"));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works;
    }

    class ViewHolder {
        @Bind(R.id.viewStatue)
        View viewSatue;
        @Bind(R.id.return_back)
        View viewBack;
        @Bind(R.id.tv_all)
        TextView tvAll;
        @Bind(R.id.tv_normal)
        TextView tvNormal;
        @Bind(R.id.tv_ZeroBuy)
        TextView tvZeroBuy;
        @Bind(R.id.viewSlide)
        View viewSlide;
        @Bind(R.id.viewpager)
        LazyViewPager mViewPager;
        @Bind(R.id.state_layout)
        SateTransLayout sateLayout;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    /**
     * Serves the pages from the fragments list, so getCount is 3 after initFragments; the fragment
     * manager tags created pages by position, which findPage relies on.
     */
    private class FragAdapter extends FragmentPagerAdapter {
        public FragAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

/*
 * Shows a tab screen of category pages. It fetches a menu list over HTTP, makes one web-page
 * fragment per entry inside a ViewPager with a scrolling tab indicator, and fills a two-column
 * grid with the same entries as a quick-jump menu. initView builds the holder and the image
 * loader, then calls initRecycler, bindEvent and getData in that order, because bindEvent sets a
 * listener on the adapter that initRecycler creates. On success, mMenuData, mFragments and mData
 * are all filled from the same list in the same order, so a grid position, a page index and a tab
 * index all point to the same entry. The toggle icon swaps between the indicator and the grid, and
 * isOpenMenu changes only when the icon's rotation ends.
 */
package com.taltarex.module.boutique;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.core.utils.bitmap.IBitmapCallback;
import com.addbean.autils.core.utils.bitmap.IBitmapConfig;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespBaseData;
import com.taltarex.entity.response.RespHomeMenu;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

@SuppressLint("SetJavaScriptEnabled")
public class FragmentBoutique extends BaseFragment implements ITabMonitor {
    private String path = "http://203.0.113.10:8081/diyMall/index/sortHome.do?type=classify";
    /**
     * Holds the single instance that getInstance hands out; it is static, so it outlives any one
     * activity.
     */
    public static FragmentBoutique _fragmentBoutique;
    private ViewHolder mViewHolder;
    private ABitmapUtils mBitmapUtils;
    private List<ItemMate> mData = new ArrayList<>();
    private boolean isOpenMenu;
    private MultiRecyclerAdapter mAdapter;
    private List<BaseCallJsFragment> mFragments = new ArrayList<>();

    private RespHomeMenu mMenuData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bountique;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. The bundle
     * argument is not read.
     */
    public static FragmentBoutique getInstance(Bundle bundle) {
        if (_fragmentBoutique == null) {
            _fragmentBoutique = new FragmentBoutique();
        }
        return _fragmentBoutique;
    }

    @Override
    protected void initView() {
        // getView() must already return the inflated root here, otherwise the ButterKnife binding
        // inside ViewHolder has nothing to search.
        mViewHolder = new ViewHolder(getView());
        mBitmapUtils = new ABitmapUtils(getContext());
        // Every image this loader finishes fades from alpha 0 to 1 over 500 ms. setFillAfter keeps
        // the view at full alpha once the animation ends.
        mBitmapUtils.setOnCallbackListener(new IBitmapCallback() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, IBitmapConfig config) {
                super.onLoadCompleted(container, uri, bitmap, config);
                AlphaAnimation anim = new AlphaAnimation(0, 1);
                anim.setFillAfter(true);
                anim.setDuration(500);
                container.startAnimation(anim);
            }
        });
        initRecycler();
        bindEvent();
        getData(true);
    }

    /**
     * Requests the menu once. On success it rebuilds the pages, the tabs and the grid from the
     * response. On failure it shows the offline state, whose retry button shows progress and calls
     * this method again, so repeated failures keep looping through the same path.
     */
    private void getData(boolean isShowProgress) {
        HttpHelper.getMainTop(getContext(), RespHomeMenu.class, new OnHttpListener<RespHomeMenu>() {

            @Override
            public void onSuccess(RespHomeMenu data) {
                mViewHolder.statueLayout.showContent();
                mViewHolder.ivShowHide.setVisibility(View.VISIBLE);
                mMenuData = data;
                // mFragments must be filled before the pager adapter is created below, because
                // that adapter reads its pages from mFragments.
                initFragments(data.getData());
                initMdata(data.getData());
                // A new adapter and navigator are built on every success, replacing those from any
                // earlier call.
                SortIndecatorAdapter adapter = new SortIndecatorAdapter(getChildFragmentManager());
                mViewHolder.mViewPager.setAdapter(adapter);
                CommonNavigator commonNavigator = new CommonNavigator(getContext());
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // Reads the count from the same list that produced mFragments, so the
                        // number of tabs always equals the number of pages.
                        return mMenuData.getData().size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                        simplePagerTitleView.setText(mMenuData.getData().get(index).getName());
                        simplePagerTitleView.setNormalColor(Color.parseColor("#5c5c5c"));
                        simplePagerTitleView.setSelectedColor(Color.parseColor("#ff7184"));
                        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TCAgent.onEvent(getActivity(), "分类Tab:" + mMenuData.getData().get(index).getName());
                                mViewHolder.mViewPager.setCurrentItem(index);
                            }
                        });
                        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                        return badgePagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        // In wrap-content mode the underline is as wide as the title text rather
                        // than the whole tab.
                        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                        indicator.setColors(Color.parseColor("#ff7184"));
                        return indicator;
                    }
                });
                mViewHolder.mMagicIndicator.setNavigator(commonNavigator);
                // Links the indicator to the pager, so swiping the pages also moves the selected
                // tab and its underline.
                ViewPagerHelper.bind(mViewHolder.mMagicIndicator, mViewHolder.mViewPager);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.statueLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                    @Override
                    public void onRetry(View v) {
                        mViewHolder.statueLayout.showProgress();
                        getData(false);
                    }
                });
            }

        });
    }

    //加载主菜单
    private void initMdata(List<RespHomeMenu.DataBean> topNav) {
        // Replaces the grid items with one item per menu entry, in menu order.
        mData.clear();
        for (int i = 0; i < topNav.size(); i++) {
            mData.add(new ItemMate(R.layout.item_sort_title, topNav.get(i)));
        }
        mAdapter.notifyDataSetChanged();
    }

    //初始化主菜单分栏
    private void initFragments(List<RespHomeMenu.DataBean> lists) {
        // The lists are cleared before rebuilding, so a retry or a second success replaces the
        // pages instead of adding more. For example, three entries with ids 4, 7 and 9 give three
        // fragments whose webPath ends in id=4, id=7 and id=9, in that order.
        mFragments.clear();
        for (int i = 0; i < lists.size(); i++) {
            BaseCallJsFragment fragment = new BaseCallJsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("webPath", "https://api.mall.example/diyMall/index/sortPage.do?id=" + lists.get(i).getId());
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
    }

    private void bindEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                // The cast only works if each grid item's payload is a RespBaseData. initMdata
                // stores RespHomeMenu.DataBean objects there.
                RespBaseData baseData = (RespBaseData) data.getmData();
                TCAgent.onEvent(getActivity(), "分类快速定位: " + baseData.getName());
                // The item's position in mData is also the page index, because initMdata and
                // initFragments walk the same list in the same order. For example, a tap on the
                // third grid cell opens page 2.
                mViewHolder.mViewPager.setCurrentItem(mData.indexOf(data));
                mViewHolder.recyclerView.setVisibility(View.GONE);
                mViewHolder.tvSortTitle.setVisibility(View.GONE);
                mViewHolder.mMagicIndicator.setVisibility(View.VISIBLE);
                ObjectAnimator mMagicIndicatorAnimator = ObjectAnimator.ofFloat(mViewHolder.mMagicIndicator, "alpha", 0f, 1f).setDuration(520);
                // Rotates the icon from 180 to 360 degrees, which closes the menu. restoreData
                // then clears the highlight so that no stale selection shows the next time the
                // grid opens.
                showOrHide(180f, 360f);
                restoreData();
            }
        });
        // Does nothing until data has loaded, or when the menu list is empty, since mData is
        // filled only in initMdata.
        mViewHolder.ivShowHide.setOnClickListener(v -> {
            TCAgent.onEvent(getActivity(), "分类菜单");
            if (mData.size() > 0) {
                // isOpenMenu flips only when the 320 ms rotation finishes, so a second tap during
                // the rotation still sees the old value and takes the same branch again.
                if (!isOpenMenu) {
                    // Highlights the grid cell of the page currently showing, using the shared
                    // index between pages and grid items.
                    int current = mViewHolder.mViewPager.getCurrentItem();
                    mData.get(current).setSelect(true);
                    mAdapter.notifyItemChanged(current);

                    mViewHolder.tvSortTitle.setVisibility(View.VISIBLE);
                    mViewHolder.mMagicIndicator.setVisibility(View.GONE);
                    mViewHolder.recyclerView.setVisibility(View.VISIBLE);

                    ObjectAnimator tvSortTitleAnimator = ObjectAnimator.ofFloat(mViewHolder.tvSortTitle, "alpha", 0f, 1f).setDuration(520);
                    // Fades the grid in over 520 ms after making it visible.
                    ObjectAnimator targetY = ObjectAnimator.ofFloat(mViewHolder.recyclerView, "alpha", 0f, 1f).setDuration(520);
                    targetY.start();

                    // Rotates the icon from 0 to 180 degrees to show the open state. When the
                    // animation ends, isOpenMenu becomes true.
                    showOrHide(0f, 180f);

                } else {
                    // The close path hides the grid and shows the tab strip again without touching
                    // the pager, so the current page stays as it is.
                    mViewHolder.tvSortTitle.setVisibility(View.GONE);
                    mViewHolder.mMagicIndicator.setVisibility(View.VISIBLE);
                    mViewHolder.recyclerView.setVisibility(View.GONE);
                    ObjectAnimator mMagicIndicatorAnimator = ObjectAnimator.ofFloat(mViewHolder.mMagicIndicator, "alpha", 0f, 1f).setDuration(520);
                    showOrHide(180f, 360f);
                }
            }
        });
    }

    /**
     * Clears the select flag on every item and refreshes each row. indexOf searches the list for
     * every item, so the work grows with the square of the item count.
     */
    private void restoreData() {
        for (ItemMate meta : mData) {
            meta.setSelect(false);
            mAdapter.notifyItemChanged(mData.indexOf(meta));
        }
    }

    /**
     * Rotates the menu toggle icon and flips isOpenMenu when the rotation ends.
     *
     * @param start start angle.
     * @param end   end angle.
     */
    private void showOrHide(float start, float end) {
        // The "Rotation" property name makes the animator drive the icon's rotation setter.
        // Opening goes 0 to 180 and closing goes 180 to 360, which looks the same as 0, so each
        // open and close pair leaves the icon looking as it started.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mViewHolder.ivShowHide, "Rotation", start, end).setDuration(320);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each rotation toggles the flag exactly once. That covers both toggle branches
                // and the grid click, which also closes the menu.
                isOpenMenu = !isOpenMenu;
            }

        });
    }

    private void initRecycler() {

        //初始化菜单
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            // These sizes are computed once, when the adapter is created. For a 1080 px wide
            // window, w = (1080 - 40) / 2 = 520 and h = 520 * 324 / 138 ≈ 1220.9, which px2dip
            // then converts for the layout height.
            int width = AppTools.getWindowsWidth(FragmentBoutique.this.getContext());
            float w = (width - 40) * 1F / 2;
            float h = ((width - 40) * 1F / 2) * 324 / 138;
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppTools.px2dip(FragmentBoutique.this.getContext(), h));

            // Colours the name text with the selected or normal colour according to the item's
            // select flag, then loads the image and sets the name. The image loader's callback
            // adds the fade-in.
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespBaseData bean = (RespBaseData) data.getmData();
                if (data.isSelect()) {
                    holder.getTextView(R.id.tv_commondiy).setTextColor(getResources().getColor(R.color.color_sort_selected));
                } else {
                    holder.getTextView(R.id.tv_commondiy).setTextColor(getResources().getColor(R.color.color_sort_normal));
                }
                mBitmapUtils.load(holder.getImageView(R.id.iv_commond), bean.getImgUrl());
                holder.getTextView(R.id.tv_commondiy).setText(bean.getName());
            }
        };
        // Lays out two columns that scroll vertically. Rows can differ in height because the grid
        // is staggered.
        RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mViewHolder.recyclerView.setLayoutManager(lm);
        mViewHolder.recyclerView.setAdapter(mAdapter);
        // Makes item changes, such as the select highlight refreshes, animate with a slide-up
        // effect.
        mViewHolder.recyclerView.setItemAnimator(new SlideInUpAnimator());

    }

    /**
     * The tab lifecycle callbacks do nothing here, so switching tabs neither pauses nor reloads
     * this screen.
     */
    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    /**
     * Serves the pages straight from mFragments, so its count and order follow the last
     * initFragments call. FragmentPagerAdapter calls getItem only when the FragmentManager holds
     * no fragment yet for that position.
     */
    private class SortIndecatorAdapter extends FragmentPagerAdapter {

        public SortIndecatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Holds the views that ButterKnife assigns from the fragment's root view through the generated
     * binder. The fields stay package-private so that the binder can write to them.
     */
    public class ViewHolder {
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.viewPager_Sort)
        ViewPager mViewPager;
        @Bind(R.id.indicator)
        MagicIndicator mMagicIndicator;
        @Bind(R.id.tv_Sort_Title)
        TextView tvSortTitle;
        @Bind(R.id.iv_Showhide)
        ImageView ivShowHide;
        @Bind(R.id.state_layout)
        SateTransLayout statueLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

/*
 * Shows a customization detail screen with three swipeable pages, reached through go(), which
 * passes a type and an id as Intent extras. initView builds the pages and ViewHolder, then
 * initData reads the extras, starts the detail request and sets up the sliding indicator, and
 * initEvent wires the clicks. Pre-draw listeners record view widths and positions once after
 * layout, and onPageScrolled uses them to move the indicator image under the tab titles. The
 * request result fills the first page and gives the second page its URL.
 */
package com.taltarex.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespDetailData;
import com.taltarex.module.commodity_details.commodity.WebJsFragment;
import com.taltarex.module.commodity_details.details.DetailsTabFragment;
import com.taltarex.module.custom.fragments.DetailTab1_2Fragment;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.base.NoDoubleClickListener;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.taltarex.utils.AppTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制详情界面
 *
 */
public class ActivityDiyDetail_TY extends BaseActivity {

    /**
     * Page order is fixed by initView: index 0 is mCommond, 1 is fragment1, 2 is fragment2,
     * matching the tabs tvCommod, tvDetail and tvAssess.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private ViewHolder mViewHolder;
    private int mCustomId;
    private int mCustomType;

    public class ViewHolder {

        @Bind(R.id.tv_commod) TextView tvCommod;

        @Bind(R.id.tv_detail) TextView tvDetail;

        @Bind(R.id.tv_assess) TextView tvAssess;

        @Bind(R.id.viewStatue) View viewStatue;

        @Bind(R.id.custom_detail_viewpger) ViewPager mViewPager;

        @Bind(R.id.iv_slide) ImageView ivSlide;

        @Bind(R.id.lienar_Slide)  LinearLayout linearSlide;

        @Bind(R.id.startDiy) ImageView btn_OpenDiy;

        @Bind(R.id.image_back) View backView;

        /**
         * Binding needs the activity's content view already set, since views are looked up from
         * the activity.
         */
        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_diy_detail;
    }

    /**
     * 正常启动
     *
     * @param activity
     * @param customType
     * @param customId
     */
    public static void go(Activity activity, int customType, int customId) {
        // The two extra keys must match the ones read in initData.
        Intent intent = new Intent(activity, ActivityDiyDetail_TY.class);
        intent.putExtra("diyType", customType);
        intent.putExtra("goodsId", customId);
        activity.startActivity(intent);
    }


    @Override protected void initView() {
        // The same page label is passed to onPageEnd in onDestroy so the two calls pair up.
        TCAgent.onPageStart(this, "定制详情");
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue,this);
        // Screen density, used to turn the 32 dp gap between tab titles into pixels in
        // onPageScrolled.
        DP = getResources().getDisplayMetrics().density;

        fragment1 = new WebJsFragment();
        fragment2 = new DetailsTabFragment();
        mCommond = new DetailTab1_2Fragment();

        mFragments.add(mCommond);
        mFragments.add(fragment1);
        mFragments.add(fragment2);

        MyAdapter webAdapter = new MyAdapter(
                getSupportFragmentManager(), mFragments);
        mViewHolder.mViewPager.setAdapter(webAdapter);
        // Index 0 is mCommond, so the screen opens on the tvCommod tab.
        mViewHolder.mViewPager.setCurrentItem(0);
        initData();
        initEvent();
    }

    /**
     * 界面数据根据ID访问接口获取所有数据
     */
    private void initData() {
        // A missing extra falls back to -1, which then goes into the request path unchanged.
        mCustomType = getIntent().getIntExtra("diyType", -1);
        mCustomId = getIntent().getIntExtra("goodsId", -1);

        initFragment();

        // Each pre-draw listener removes itself first, so it runs once, after layout has given the
        // views real sizes.
        mViewHolder.tvCommod.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //添加之前删除以免重复.
                mViewHolder.tvCommod.getViewTreeObserver().removeOnPreDrawListener(this);
                //获取标题的宽度
                mSlideWidth = mViewHolder.tvCommod.getWidth();
                //设置滑动图片的宽度为标题的宽度一致
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.ivSlide.getLayoutParams();
                params.width = mSlideWidth;
                mViewHolder.ivSlide.setLayoutParams(params);
                return true;
            }
        });

        //获取标题所在的layout的宽度
        mViewHolder.linearSlide.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //添加之前删除以免重复.
                mViewHolder.linearSlide.getViewTreeObserver().removeOnPreDrawListener(this);
                //获取标题所在的layout的宽度
                mBaseLeft = mViewHolder.linearSlide.getLeft();
                // mBaseLeft and mSlideWidth together form the start and step of the indicator
                // offset used in onPageScrolled.
                mSlideWidth = mViewHolder.linearSlide.getMeasuredWidth();
                return true;
            }
        });

        mViewHolder.tvAssess.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //添加之前删除以免重复.
                mViewHolder.tvAssess.getViewTreeObserver().removeOnPreDrawListener(this);
                // The indicator image is sized to the tvAssess width so it matches one tab title.
                mTextWidth = mViewHolder.tvAssess.getWidth();//动态的获取Tab中textView的宽度，然后根据这个宽度动态设置滑动的图片的宽度
                //设置滑动图片的宽度为标题的宽度一致
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.ivSlide.getLayoutParams();
                params.width = mTextWidth;
                mViewHolder.ivSlide.setLayoutParams(params);
                return true;
            }
        });

        mViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
                //给字体图标赋予移动的位置
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.ivSlide.getLayoutParams();

                // The margin is mBaseLeft plus tab index times (mSlideWidth + 32 dp) plus the
                // swipe fraction. With mBaseLeft 0, mSlideWidth 100 and DP 2 the step is 164; from
                // tab 1 at offset 0.5 this gives 164 * 1.5 + 0.5 = 246.5, truncated to 246.
                if (mCurrentIndex == 0 && position == 0) {
                    params.leftMargin = (int) (mBaseLeft + (mSlideWidth + 32 * DP) * (positionOffset) + 0.5f);
                } else if (mCurrentIndex == 1 && position == 0) {
                    params.leftMargin = (int) (mBaseLeft + (mSlideWidth + 32 * DP) * (positionOffset) + 0.5f);
                } else if (mCurrentIndex == 1 && position == 1) {
                    params.leftMargin = (int) (mBaseLeft + (mSlideWidth + 32 * DP) * (1 + positionOffset) + 0.5f);
                } else if (mCurrentIndex == 2 && position == 1) {
                    params.leftMargin = (int) (mBaseLeft + (mSlideWidth + 32 * DP) * (1 + positionOffset) + 0.5f);
                } else if (mCurrentIndex == 2 && position == 2) {
                    // Combinations not listed, such as mCurrentIndex 0 with position 1, leave the
                    // margin as it was.
                    params.leftMargin = (int) (mBaseLeft + (mSlideWidth + 32 * DP) * (2 - positionOffset) + 0.5f);
                }
                mViewHolder.ivSlide.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The selected page is remembered so the next scroll callbacks pick the matching
                // branch above.
                mCurrentIndex = position;
            }
        });

    }
    /**
     * 加载Fragment
     */
    private void initFragment() {

        // The request path is type and id joined by a slash; type 2 and id 15 give "2/15".
        HttpHelper.getCommondDetail(this, mCustomType + "/" + mCustomId, RespDetailData.class, new OnHttpListener<RespDetailData>() {

            @Override public void onSuccess(RespDetailData resp) {
                Log.i("DiyDetail", "getCommondDetail-->" + resp);
                if (resp != null) {
                    // Both ids are passed as strings; the same response also carries the URL for
                    // the web page fragment.
                    mCommond.getData(mCustomType + "", mCustomId + "", resp);
                    fragment1.setUrl(resp.getData().getDetailURLStr());
                }
            }

            @Override public void onFailure(BaseException e) {
                super.onFailure(e);
            }
        });
    }


    private float DP;
    public static boolean isFree = false;

    private WebJsFragment fragment1;
    private DetailsTabFragment fragment2;
    private DetailTab1_2Fragment mCommond;

    /**
     * Index of the last selected page, 0 to 2; starts at 0, matching setCurrentItem(0).
     */
    private int mCurrentIndex;
    //切换页面的TextView的宽度
    private int mTextWidth;
    //滑动的图片的宽度
    private int mSlideWidth;
    //指示器图片的布局左边的位置
    private int mBaseLeft;

    /**
     * 初始化界面控件的事件监听器类，遇到事件需要在这里进行编写。
     */
    private void initEvent() {

        // ActivityCustomization receives the id under "goodsId" but the type under "type", not
        // "diyType".
        mViewHolder.btn_OpenDiy.setOnClickListener(new NoDoubleClickListener() {
            @Override public void onNoDoubleClick(View view) {
                Intent intent = new Intent(ActivityDiyDetail_TY.this, ActivityCustomization.class);
                ULog.e("id00000---->" + mCustomId);
                intent.putExtra("goodsId", mCustomId);
                intent.putExtra("type", mCustomType);
                startActivity(intent);
            }
        });

        // Each title jumps to its page by index; the indicator then moves through onPageScrolled.
        mViewHolder.tvCommod.setOnClickListener(view -> mViewHolder.mViewPager.setCurrentItem(0));

        mViewHolder.tvDetail.setOnClickListener(view -> mViewHolder.mViewPager.setCurrentItem(1));

        mViewHolder.tvAssess.setOnClickListener(view -> mViewHolder.mViewPager.setCurrentItem(2));

        mViewHolder.backView.setOnClickListener(view -> {
            // When BaseApplication.isTabActivity is false, TabActivity is started before finishing
            // so it is left behind this screen; otherwise the screen only finishes.
            if (!BaseApplication.isTabActivity) {
                startActivity(new Intent(this, TabActivity.class));
                finish();
            } else {
                finish();
            }
        });
    }

    /**
     *  管理模块页面的适配器
     *
     */
    private class MyAdapter extends FragmentPagerAdapter {

        /**
         * Holds the same list instance passed in, so the adapter and mFragments share it.
         */
        List<Fragment> fragments = null;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the page at this index has not yet been
            // added to the FragmentManager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

    @Override
    public void onBackPressed() {
        // Same rule as the back view click in initEvent; super is not called, and finish() closes
        // the screen.
        if (!BaseApplication.isTabActivity){
            Intent intent = new Intent(this, TabActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page tracking started with the same label in initView.
        TCAgent.onPageEnd(this, "定制详情");
    }
}

/*
 * Shows one product's detail screen. initView builds the view holder, measures the tab row and
 * reads diyType and goodsId from the intent. It then sets up a three-page pager (goods, details,
 * evaluation) with a sliding indicator that follows the scroll. For types "1" and "3", a bottom
 * menu opens the BuyCommodDetailView panel, and customType records which button opened it. When
 * the panel's confirm button is pressed, that value decides between adding to the cart, starting a
 * preorder, or picking material. Other types get a start-diy button instead. mInfo holds the
 * stored user: it is reloaded on resume, which also refreshes the cart badge. The static parseData
 * prices a single-shop order and opens the buy screen.
 */
package com.taltarex.module.commodity_details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.InventoryInfo;
import com.taltarex.entity.response.PreorderTradeBean;
import com.taltarex.entity.response.RespCartNum;
import com.taltarex.entity.response.RespDetailData;
import com.taltarex.entity.response.RespOrderInfo;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.resporder.ActivityListEntity;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.entity.resporder.ShopListEntity;
import com.taltarex.module.cart.ActivityCarDetail;
import com.taltarex.module.commodity_details.commodity.GoodsTabFragment;
import com.taltarex.module.commodity_details.details.DetailsTabFragment;
import com.taltarex.module.commodity_details.evaluate.EvaluateTabFragment;
import com.taltarex.module.diy.diyFrag.NoScollViewPager;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.Image.ActivityFolderList;
import com.taltarex.module.new_version3_0.base.NoDoubleClickListener;
import com.taltarex.module.new_version3_0.bean.ComposeImgInfo;
import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;
import com.taltarex.module.new_version3_0.bean.HuanXinGoodsOrOrder;
import com.taltarex.module.new_version3_0.utils.HuanXinUtils;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.module.order.ActivityBuyRight;
import com.taltarex.module.printphoto.PhotoPreviewActivity;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.ShareSweetUtils;
import com.taltarex.widgets.BuyCommodDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDetail extends BaseActivity {

    public ViewHolder mViewHolder;
    // 屏幕的dp
    private float DP;
    // 滑块容器的左边距
    private int mLeftSlide;
    /**
     * Width of tvCommod in pixels. It sets the indicator width and, with the gap, the step per
     * page.
     */
    private int mSlideWidth;
    /**
     * The list index is the pager page index: 0 goods, 1 details, 2 evaluation. The tab click
     * handlers rely on this order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * String form of the int intent extra, or "-1" when the extra is missing. initData compares it
     * with "1" and "3".
     */
    public String diyType;
    private GoodsTabFragment goodsTabFragment;

    /**
     * Also built from an int extra, so it parses back with Integer.valueOf, and "-1" is used when
     * the extra is absent.
     */
    public String goodsId;

    private DetailsTabFragment detailsTabFragment;
    private EvaluateTabFragment evaluateTabFragment;
    private float currentFraction = 0;
    public RespDetailData mData;
    private RespUserInfo mInfo;

    /**
     * Mode of the purchase panel: 0 adds to the cart, 1 buys now, -1 picks material. The button
     * that opens the panel sets it, and initBugDetailOnclick reads it on confirm.
     */
    private int customType = -1;
    public String[] photoPreviewActivityNeedSelectedMaterialArray;
    private boolean isAddText = false;
    private String mPriviewImg;
    private String mModuleId;
    private String mText;
    private DiygoodsInfo diygoodsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout this activity shows. It must contain every id that ViewHolder binds, because
        // those lookups are required.
        return R.layout.activity_detali;
    }

    @Override
    protected void initView() {
        // Opens the analytics page span that onDestroy closes under the same page name.
        TCAgent.onPageStart(this, "精品详情");
        // Everything below reads views through mViewHolder, so the holder must be bound first.
        mViewHolder = new ViewHolder(this);
        DP = getResources().getDisplayMetrics().density;
        AppTools.immersiveActivity(mViewHolder.viewImmersed, this);
        // 获取绘制前的测量值
        mViewHolder.lienarSlide.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the measurement runs once.
                // Returning true lets that frame draw.
                mViewHolder.lienarSlide.getViewTreeObserver().removeOnPreDrawListener(this);
                mLeftSlide = mViewHolder.lienarSlide.getLeft();
                return true;
            }
        });

        // 获取绘制前的测量值
        mViewHolder.tvCommod.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mViewHolder.tvCommod.getViewTreeObserver().removeOnPreDrawListener(this);
                // The indicator is sized to the first tab's text width, and the same width is the
                // per-page step in onPageScrolled.
                mSlideWidth = mViewHolder.tvCommod.getWidth();
                // 滑块的布局参数（改变宽度）
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.ivSlide.getLayoutParams();
                params.width = mSlideWidth;
                mViewHolder.ivSlide.setLayoutParams(params);
                return true;
            }
        });

        // initData must run first: it sets goodsId and diyType, which initFragments passes to the
        // fragments. initEvent's handlers use goodsTabFragment, which initFragments creates.
        initData();
        initFragments();
        initEvent();
    }

    /**
     * Passes both ids as ints. initData reads them back with -1 as the default and turns them into
     * strings.
     */
    public static void go(Activity activity, int diyType, int goodsId) {
        Intent intent = new Intent(activity, ActivityDetail.class);
        intent.putExtra("diyType", diyType);
        intent.putExtra("goodsId", goodsId);
        activity.startActivity(intent);

    }

    private void initData() {
        // ShareSDK is initialised here, before the share button can be tapped.
        ShareSDK.initSDK(this);
        diyType = "" + getIntent().getIntExtra("diyType", -1);
        goodsId = "" + getIntent().getIntExtra("goodsId", -1);
        Log.i("mira", "当前的type===" + diyType + "id===" + goodsId);
        // Only types "1" and "3" run initBuyDetail. For any other type, the cart, buy and service
        // buttons and the panel's confirm listener are never wired, and startDiy is shown instead.
        if ("1".equals(diyType) || "3".equals(diyType)) {
            mViewHolder.linearMenu.setVisibility(View.VISIBLE);
            initBuyDetail();
        } else {
            mViewHolder.linearMenu.setVisibility(View.GONE);
            mViewHolder.startDiy.setVisibility(View.VISIBLE);
            mViewHolder.startDiy.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(ActivityDetail.this, ActivityCustomization.class);
                    ULog.e("id00000---->" + goodsId);
                    Bundle bundle = new Bundle();
                    // Converts the string id back to an int for the customisation screen. A
                    // missing id arrives there as -1.
                    intent.putExtra("goodsId", Integer.valueOf(goodsId));
                    startActivity(intent);
                }
            });
        }
        // Reads the user saved in preferences. initBugDetailOnclick, getCarNum and the service
        // chat all read mInfo.getData().
        mInfo = PreferencesTools.getObj(this, "userInf", RespUserInfo.class, false);
        // Loads the product's styles into the purchase panel so a style can be chosen before
        // confirming.
        getData();
    }

    /**
     * Runs when the panel's confirm button is pressed, with the chosen style and quantity. In
     * buy-now mode, a user who is not a normal user is sent to login and nothing is sent.
     * Otherwise the method acts only when the panel reports a selected material; with none
     * selected it does nothing. It builds one request from the style, quantity, goodsId and token,
     * then branches on customType.
     */
    protected void initBugDetailOnclick(InventoryInfo.DataBean.StyleListBean styleListBean, int num) {

        if (!mInfo.getData().isNormalUser()) {
            if (customType == 1) {
                startActivity(new Intent(this, ActivityUserLogin.class));
                return;
            }
        }

        if (mViewHolder.buyDetail.isSeletedMaterial()) {
            // This is the same call onKeyDown uses to hide a shown panel, so here it closes the
            // panel before the request goes out.
            mViewHolder.buyDetail.showView();
            Map<String, String> map = new HashMap<>();
            ComposeImgInfo composeImgInfo = new ComposeImgInfo();
            composeImgInfo.setChannel("etime");
            composeImgInfo.setGoodsId(goodsId);
            composeImgInfo.setGoodsStyleId(styleListBean.getId());
            composeImgInfo.setToken(mInfo.getData().getToken());
            composeImgInfo.setNum("" + num);

            // The whole ComposeImgInfo goes to the server as one JSON string under the key "data".
            // Each action below sends this same map.
            Gson gson = new Gson();
            String customImgJsonData = gson.toJson(composeImgInfo);

            map.put("data", customImgJsonData);
            if (customType == 0) {
                // 添加到購物車
                HttpHelper.addShoppingCart(this, map, new OnHttpListener<BaseResq>() {
                    @Override
                    public void onSuccess(BaseResq data) {
                        getCarNum();
                        Toast.makeText(getApplicationContext(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (customType == 1) {
                // 立即購買
                Log.i("mira", "立即购买" + mInfo.getData().isNormalUser());
                if (!mInfo.getData().isNormalUser()) {

                    startActivity(new Intent(ActivityDetail.this, ActivityUserLogin.class));
                    RexToast.n("请先登陆！",getApplicationContext());
                    return;
                } else {

                    // On success the trade order id is kept in BaseApplication.tradeOrderId for
                    // later requests and then passed to the buy screen.
                    HttpHelper.preorderTrade(getApplicationContext(), map, new OnHttpListener<PreorderTradeBean>() {
                        @Override
                        public void onSuccess(PreorderTradeBean data) {
                            dismissDialog();

                            String tradeOrderId = data.getData().getId() + "";
                            LogUtils.d("tradeOrderId:" + tradeOrderId);
                            BaseApplication.tradeOrderId = tradeOrderId;
                            startBuyRightActivity(tradeOrderId);
                        }
                    });
                }
            } else if (customType == -1) {
                // 选择素材
                Intent intent = new Intent(this, ActivityFolderList.class);
                intent.putExtra("type", ActivityFolderList.NO_LIMIT);
                startActivityForResult(intent, ActivityFolderList.NO_LIMIT);
            }
            return;
        }
    }

    /**
     * finish() removes the detail screen after opening the buy screen, so going back from there
     * does not return here.
     */
    private void startBuyRightActivity(String tradeOrderId) {
        Intent intent = new Intent(this, ActivityBuyRight.class);
        intent.putExtra("tradeOrderId", tradeOrderId);
        LogUtils.d("准备跳转");
        startActivity(intent);
        finish();
    }

    /**
     * The cart and buy buttons only open the panel and set customType. The request is sent later,
     * when the panel's own button is pressed. If both buttons are tapped, the mode is whichever
     * was tapped last.
     */
    private void initBuyDetail() {
        mViewHolder.tvAddCar.setOnClickListener(v -> {
            mViewHolder.buyDetail.showView();
            mViewHolder.buyDetail.setBtnActionText("加入购物车", 1);
            customType = 0;
            TCAgent.onEvent(ActivityDetail.this, "加入购物车", "商品类型:" + diyType + "-商品id:" + goodsId);
        });

        mViewHolder.tvRightBuy.setOnClickListener(v -> {
            mViewHolder.buyDetail.showView();
            TCAgent.onEvent(ActivityDetail.this, "立即购买", "商品类型:" + diyType + "-商品id:" + goodsId);

            mViewHolder.buyDetail.setBtnActionText("立即购买", 1);
            customType = 1;

        });

        // The panel calls back into initBugDetailOnclick with the chosen style and count. Without
        // this listener, confirming does nothing.
        mViewHolder.buyDetail.setOnBtnClickListener(new BuyCommodDetailView.OnBtnClickListener() {


            @Override
            public void onItemClick(InventoryInfo.DataBean.StyleListBean styleListBean, int num) {


                initBugDetailOnclick(styleListBean, num);
            }
        });

        // 购物车
        mViewHolder.relativeCart.setOnClickListener(v -> {
            startActivity(new Intent(ActivityDetail.this, ActivityCarDetail.class));
        });

        // 客户服务
        mViewHolder.relativeCustomSer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reloaded before each chat, so a login made since initData is used.
                mInfo = PreferencesTools.getObj(ActivityDetail.this, "userInf", RespUserInfo.class, false);

                HuanXinGoodsOrOrder huanXinGoodsOrOrder = null;
                // If a goods fragment getter throws NullPointerException, the fields set so far
                // stay set, the rest stay empty, and the chat still starts with that object.
                try {
                    huanXinGoodsOrOrder  = new HuanXinGoodsOrOrder();
                    huanXinGoodsOrOrder.setDesc(goodsTabFragment.getName());
                    huanXinGoodsOrOrder.setImgUrl(goodsTabFragment.getImgUrl());
                    huanXinGoodsOrOrder.setPrice(goodsTabFragment.getShowPrice());
                }catch (NullPointerException e){

                }

                HuanXinUtils.startChat(mInfo, ActivityDetail.this,huanXinGoodsOrOrder);

            }
        });

    }

    /**
     * Shows the loading dialog, then asks the server for the cart count using the stored token. A
     * count of 3 makes the badge visible with "3". A count of 0 or less, or a failed request,
     * hides the badge.
     */
    private void getCarNum() {
        showLoading();
        HttpHelper.getCartNum(getApplicationContext(), mInfo.getData().getToken(), new OnHttpListener<RespCartNum>() {
            @Override
            public void onSuccess(RespCartNum data) {
                dismissDialog();
                int num = data.getData();
                if (num > 0) {
                    mViewHolder.tvCartNum.setVisibility(View.VISIBLE);
                    mViewHolder.tvCartNum.setText(num + "");
                } else {
                    mViewHolder.tvCartNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                LogUtils.d("");
                mViewHolder.tvCartNum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the styles for goodsId and hands them to the purchase panel. A null response leaves
     * the panel without data.
     */
    private void getData() {
        // 根据商品id获取有几种纹理
        HttpHelper.getProductTexture(this, goodsId, new OnHttpListener<InventoryInfo>() {
            @Override
            public void onSuccess(final InventoryInfo data) {
                if (data != null) {
                    mViewHolder.buyDetail.setData(data);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.d("关闭acrtivity");
        finish();
    }

    private void initFragments() {

        // Each fragment gets the same string goodsId. The add order below fixes the page indexes
        // 0, 1 and 2.
        goodsTabFragment = GoodsTabFragment.getFragment(goodsId);
        detailsTabFragment = DetailsTabFragment.getFragment(goodsId);
        evaluateTabFragment = EvaluateTabFragment.getInstance(goodsId);

        mFragments.add(goodsTabFragment);
        mFragments.add(detailsTabFragment);
        mFragments.add(evaluateTabFragment);

        // The adapter reads mFragments directly, so the list must be filled before the pager asks
        // for pages.
        DetailAdaper webAdapter = new DetailAdaper(getSupportFragmentManager());
        mViewHolder.mViewPager.setAdapter(webAdapter);
        mViewHolder.mViewPager.setCurrentItem(0);
    }

    /**
     * Public entry that opens the panel in material mode, so that confirming goes to the folder
     * picker. runOnUiThread makes it callable from a background thread.
     */
    public void showView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewHolder.buyDetail.showView();
                mViewHolder.buyDetail.setBtnActionText("确定", -1);
                customType = -1;
            }
        });
    }

    private void initEvent() {
        mViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The page last selected, starting at 0. Together with position it picks which formula
            // places the indicator.
            private int mCurrent;

            // 当页面滑动的时候调用
            @Override
            public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
                // 滑块的布局参数（改变左边距）
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.ivSlide.getLayoutParams();

                // 当前页面是第一个，且滑动到位置一的时候
                if (mCurrent == 0 && position == 0) {
                    // The margin is mLeftSlide plus a step of (mSlideWidth + 32 * DP) for each
                    // page passed, and +0.5f rounds the cast to the nearest pixel. For example,
                    // with mLeftSlide 40, width 120 and DP 3 the step is 216. For position 1 with
                    // offset 0.25, the margin is 40 + 216 * 1.25 + 0.5 = 310.5, which becomes 310.
                    params.leftMargin = (int) (mLeftSlide + (mSlideWidth + 32 * DP) * offset + 0.5f);
                }
                // 开始时是第二个页面
                else if (mCurrent == 1 && position == 0) {
                    params.leftMargin = (int) (mLeftSlide + (mSlideWidth + 32 * DP) * offset + 0.5f);
                    // 第二个页面滑动到第三个页面
                } else if (mCurrent == 1 && position == 1) {
                    params.leftMargin = (int) (mLeftSlide + (mSlideWidth + 32 * DP) * (1 + offset) + 0.5f);
                    // 开始是第三个页面，且当前页面滑动到第二的页面
                } else if (mCurrent == 2 && position == 1) {
                    params.leftMargin = (int) (mLeftSlide + (mSlideWidth + 32 * DP) * (1 + offset) + 0.5f);
                } else if (mCurrent == 2 && position == 2) {
                    // Reached when scrolling from the last page. At offset 0 this gives 2 steps,
                    // the rest position of the third tab. Pairs not listed here, such as mCurrent
                    // 0 with position 1, keep the previous margin.
                    params.leftMargin = (int) (mLeftSlide + (mSlideWidth + 32 * DP) * (2 - offset) + 0.5f);
                }
                mViewHolder.ivSlide.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page for onPageScrolled. Pages 0 and 2 give tvDetail and tvAssess the
                // same colours, and page 1 swaps them.
                mCurrent = position;
                if (mCurrent == 0) {
                    mViewHolder.tvDetail.setTextColor(Color.parseColor("#cc000000"));
                    mViewHolder.tvAssess.setTextColor(Color.parseColor("#000000"));

                } else {
                    if (mCurrent == 1) {
                        mViewHolder.tvDetail.setTextColor(Color.parseColor("#000000"));
                        mViewHolder.tvAssess.setTextColor(Color.parseColor("#cc000000"));

                    } else {

                        // The goods banner's auto play stops when the evaluation page is selected.
                        goodsTabFragment.banner.stopAutoPlay();
                        mViewHolder.tvDetail.setTextColor(Color.parseColor("#cc000000"));
                        mViewHolder.tvAssess.setTextColor(Color.parseColor("#000000"));
                    }

                    // This shared styling runs only for pages 1 and 2. Selecting page 0 changes
                    // only the two tab colours above.
                    mViewHolder.tvCommod.setTextColor(Color.parseColor("#cc000000"));
                    mViewHolder.ivSlide.setBackgroundColor(Color.parseColor("#fe3f56"));
                    mViewHolder.ivShare.setImageResource(R.mipmap.nav_share_gray_noraml_icon_18x18_3x);
                    mViewHolder.imageBack.setImageResource(R.mipmap.nav_back_gray_normal_11x21_3x);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 点击商品
        mViewHolder.tvCommod.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(0));
        // 点击详情
        mViewHolder.tvDetail.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(1));
        // 点击评论
        mViewHolder.tvAssess.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(2));
        // 点击返回
        mViewHolder.imageBack.setOnClickListener(v -> {
            // When BaseApplication.isTabActivity is false, TabActivity is started before this
            // screen finishes. The back key does the same in onKeyDown.
            if (!BaseApplication.isTabActivity) {
                startActivity(new Intent(this, TabActivity.class));
                finish();
            } else {
                finish();
            }
        });
        // 点击分享
        mViewHolder.ivShare.setOnClickListener(v -> {
            // The share parameters are rebuilt on each tap. The text comes from the goods
            // fragment's name, and the link carries goodsId and diyType.
            Platform.ShareParams mShareParams = new Platform.ShareParams();

            mShareParams.setTitle("星点");
            mShareParams.setSite("星点");
            mShareParams.setShareType(Platform.SHARE_WEBPAGE);
            // 分享的内容：商品名和商品详情页
            mShareParams.setText(goodsTabFragment.getName());
            mShareParams.setUrl("https://api.shop.example/diyMall/v3.0.0/goodsDetails.html?id=" + goodsId + "&type=" + diyType);

            ShareSweetUtils.getInstance(this, mViewHolder.relativeAllDetail, mShareParams);

        });

    }


    /**
     * Serves pages straight from mFragments. getCount is 3 once initFragments has added its
     * fragments.
     */
    public class DetailAdaper extends FragmentPagerAdapter {
        public DetailAdaper(FragmentManager fm) {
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
     * Views of this screen. The constructor fills every field through the ViewBinder, so each id
     * must exist in the layout.
     */
    public class ViewHolder {

        @Bind(R.id.view_Immersed)
        View viewImmersed;

        @Bind(R.id.image_back)
        ImageView imageBack;

        @Bind(R.id.tv_commod)
        TextView tvCommod;

        @Bind(R.id.tv_detail)
        TextView tvDetail;

        @Bind(R.id.tv_assess)
        TextView tvAssess;

        @Bind(R.id.lienar_Slide)
        LinearLayout lienarSlide;

        @Bind(R.id.iv_slide)
        ImageView ivSlide;

        @Bind(R.id.linear_title)
        LinearLayout linearTitle;

        @Bind(R.id.ivShare)
        ImageView ivShare;

        @Bind(R.id.relative_botton)
        RelativeLayout relativeBotton;

        @Bind(cn.smssdk_ju.R.id.title)
        RelativeLayout title;

        @Bind(R.id.custom_detail_viewpger)
        NoScollViewPager mViewPager;

        @Bind(R.id.startDiy)
        ImageView startDiy;

        @Bind(R.id.iv_customServer)
        ImageView ivCustomServer;

        @Bind(R.id.relative_CustomSer)
        RelativeLayout relativeCustomSer;

        @Bind(R.id.iv_car)
        ImageView ivCar;

        @Bind(R.id.tv_cartNum)
        TextView tvCartNum;

        @Bind(R.id.relativeCart)
        RelativeLayout relativeCart;

        @Bind(R.id.tv_addCar)
        TextView tvAddCar;

        @Bind(R.id.tv_rightBuy)
        TextView tvRightBuy;

        @Bind(R.id.linear_menu)
        LinearLayout linearMenu;

        @Bind(R.id.buy_detail)
        BuyCommodDetailView buyDetail;

        @Bind(R.id.relative_allDetail)
        FrameLayout relativeAllDetail;

        /**
         * Binds against the activity's inflated layout, so it must be constructed after the
         * activity's layout is in place.
         */
        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    /**
     * Prices the first shop entry of an order and opens the buy screen with the result. The
     * activity used is the last entry in the activity list with the shop's type. Types 1, 2, 4 and
     * 8 read it, so such an entry must exist for those types. For each type, baoyou is set once
     * the total reaches enoughMoney; type 8 needs the total to be strictly greater. For any other
     * type, the total stays 0 and currentAllPrices is not set.
     */
    public static void parseData(RespOrderInfo data, Activity activity) {
        float discountPrices = 0;
        // 獲取活動
        ActivityListEntity act = getActForType(data.getData().getShopList().get(0).getType(), data.getData().getActivityList());
        ShopListEntity shop = data.getData().getShopList().get(0);
        shop.setChecked(true);

        data.getData().setExistCommond(true);
        float currentPrices = 0;
        switch (shop.getType()) {

            case 1:
                // Threshold discount. With 3 items at 20, the total is 60. If orgPrice is 50 and
                // desPrice 10, the total becomes 50 and the discount 10.
                currentPrices = (float) (shop.getNum() * shop.getNowPrice());
                if (currentPrices >= act.getOrgPrice()) {
                    currentPrices -= act.getDesPrice();
                    discountPrices = (float) act.getDesPrice();
                }
                if (currentPrices >= data.getData().getEnoughMoney()) {
                    data.getData().setBaoyou(true);
                }
                data.getData().setCurrentAllPrices(currentPrices);
                break;
            case 2:
                if (shop.getNum() >= act.getItem()) {
                    // Every item-th unit is priced at privilege. With 5 units, item 2, price 10
                    // and privilege 0.5: a = 2, total = 10*2*0.5 + 10*3 = 40, discount = 10.
                    int a = shop.getNum() / act.getItem();
                    currentPrices += shop.getNowPrice() * a * act.getPrivilege() + shop.getNowPrice() * (shop.getNum() - a);
                    discountPrices = (float) (shop.getNowPrice() * a * (1 - act.getPrivilege()));
                } else {
                    currentPrices += shop.getNum() * shop.getNowPrice();
                }
                if (currentPrices >= data.getData().getEnoughMoney()) {
                    data.getData().setBaoyou(true);
                }
                data.getData().setCurrentAllPrices(currentPrices);
                break;
            case 4:
                if (shop.getNum() >= act.getItem()) {
                    // Each full group of item units costs maxCondition, and leftover units cost
                    // the normal price. With 5 units, item 2, price 10 and maxCondition 15: num3 =
                    // 2, num2 = 1, total = 30 + 10 = 40, discount = 40 - 30 = 10.
                    int num2 = shop.getNum() % act.getItem();
                    int num3 = shop.getNum() / act.getItem();
                    currentPrices += act.getMaxCondition() * num3 + num2 * shop.getNowPrice();
                    discountPrices = (float) ((act.getItem()) * shop.getNowPrice() * num3 - act.getMaxCondition() * num3);
                } else {

                    currentPrices += shop.getNum() * shop.getNowPrice();
                }
                if (currentPrices >= data.getData().getEnoughMoney()) {
                    data.getData().setBaoyou(true);
                }
                data.getData().setCurrentAllPrices(currentPrices);
                break;
            case 8:
                if (shop.getNum() >= act.getItem()) {

                    // Once item units are reached, every unit gets the privilege factor. With 4
                    // units, item 3, price 10 and factor 0.8: total 32, discount 8.
                    currentPrices = (float) (shop.getNum() * shop.getNowPrice() * act.getPrivilege());
                    discountPrices = (float) (shop.getNum() * shop.getNowPrice() * (1 - act.getPrivilege()));
                } else {
                    currentPrices = (float) (shop.getNum() * shop.getNowPrice());
                }
                if (currentPrices > data.getData().getEnoughMoney()) {
                    data.getData().setBaoyou(true);
                }
                data.getData().setCurrentAllPrices(currentPrices);
                break;
            case 10:
                currentPrices = (float) (shop.getNum() * shop.getNowPrice());
                if (currentPrices >= data.getData().getEnoughMoney()) {
                    data.getData().setBaoyou(true);
                }
                data.getData().setCurrentAllPrices(currentPrices);
                break;
        }
        RespOrderListDetailBean bean = new RespOrderListDetailBean();
        List<ShopListEntity> shopListEntities = data.getData().getShopList();
        List<RespOrderListDetailBean.DataEntity> entity = new ArrayList<>();

        // The buy screen receives a list with this single order entity. The shop entry inside it
        // is already marked checked.
        entity.add(data.getData());
        bean.setData(entity);
        Intent intent = new Intent(activity, ActivityBuyRight.class);
        // The order made on the server is the shop entry (its shopNo); ActivityBuyRight reads it as
        // "tradeOrderId", and later requests take BaseApplication.tradeOrderId, as after the other buys.
        BaseApplication.tradeOrderId = shop.getShopNo();
        intent.putExtra("tradeOrderId", shop.getShopNo());
        intent.putExtra("entityData", bean);
        // allPrice is the total computed above. discount stays 0 when no rule applied.
        intent.putExtra("allPrice", data.getData().getCurrentAllPrices());
        intent.putExtra("discount", discountPrices);
        activity.startActivity(intent);
    }

    // 查找对应类型的活动（取最后一个匹配项）
    private static ActivityListEntity getActForType(int type, List<ActivityListEntity> lists) {
        // The loop scans the whole list and keeps overwriting, so the last match wins. It returns
        // null for an empty list or when no type matches.
        ActivityListEntity entity = null;
        for (int i = 0; i < lists.size(); i++) {
            if (type == lists.get(i).getType()) {
                entity = lists.get(i);
            }
        }
        return entity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the panel is shown, back only hides it: the method returns without calling
            // super.onKeyDown, so the press does not go on to close the screen.
            if (mViewHolder.buyDetail.isShow()) {
                mViewHolder.buyDetail.showView();
                return false;
            }
            // Outside the tab flow, TabActivity is opened and this screen finishes. The event
            // still reaches super afterwards.
            if (!BaseApplication.isTabActivity) {
                startActivity(new Intent(this, TabActivity.class));
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 carries lettering data. Only isAddText, mPriviewImg, mModuleId and mText
        // are kept, and any exception while reading the extras is swallowed.
        if (requestCode == 2 && data != null) {
            try {
                boolean isKezi = data.getBooleanExtra("isKezi", false);
                if (isKezi) {
                    isAddText = true;
                    mPriviewImg = data.getStringExtra("priviewImg");
                    mModuleId = data.getStringExtra("moduleId");
                    String moduleUrl = data.getStringExtra("moduleUrl");
                    String part = data.getStringExtra("part");
                    mText = data.getStringExtra("text");
                    TextUtils.isEmpty(mPriviewImg);
                } else {
                    Log.d("mira","用户没有刻字");
                }
            } catch (Exception e) {

            }
        }

        // Checked for every request code. The preview opens only when the folder list has left a
        // chosen photo in its static field.
        if (resultCode == ActivityFolderList.FINISH) {
            if (ActivityFolderList.choosed_photo != null) {
                startActivity(new Intent(this, PhotoPreviewActivity.class));
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded so that a login made while away (e.g. from buy-now) is used.
        mInfo = PreferencesTools.getObj(this, "userInf", RespUserInfo.class, false);
        // Runs on every resume, including the first, and needs the token of the reloaded user.
        getCarNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the analytics page span opened in initView.
        TCAgent.onPageEnd(this, "精品详情");
    }
}

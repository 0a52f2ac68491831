/*
 * Shows a swipeable preview of a customised product design and lets the user add it to the cart,
 * buy it, or open a help chat. initView reads the edited image paths, the style data and the
 * composed design from the launching Intent, then builds the pager, the page counter and the
 * bottom buttons. Each page either overlays an edited image onto the style's foreground model at a
 * scaled position or, when the style has no side list, shows the edited image alone. The cart
 * badge is refreshed on every resume, after a login returns and after a successful add-to-cart,
 * always with the token held in a field. Buying posts the composed design, keeps the returned
 * trade order id and opens ActivityBuyRight with it.
 */
package com.taltarex.module.new_version3_0;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.utils.AnimUtils;
import com.addbean.autils.utils.ResultActivityListener;
import com.google.gson.Gson;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseApplication;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.core.BaseUQActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.PreorderTradeBean;
import com.taltarex.entity.response.RespCartNum;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.cart.ActivityCarDetail;
import com.taltarex.module.new_version3_0.bean.ComposeImgInfo;
import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;
import com.taltarex.module.new_version3_0.bean.HuanXinGoodsOrOrder;
import com.taltarex.module.new_version3_0.bean.Zone;
import com.taltarex.module.new_version3_0.common.StringUtils;
import com.taltarex.module.new_version3_0.utils.HuanXinUtils;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.module.order.ActivityBuyRight;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PriviewActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Result code set by saveOrbuy when there is no composed design; it is sent with an "isSave"
     * extra of true.
     */
    public static int ISSAVE = 0xCB;

    private UILLoader mBitmapUtils;
    /**
     * Page total. It is set in initView, overwritten by the adapter's getCount on every call, and
     * used by onPageSelected to detect the last page.
     */
    private int max;
    private TextView tvNum1, tvNum2;
    private ImageView ivFinish;
    private FrameLayout fl;
    private LinearLayout llNum;
    private List<String> otherImgs = new ArrayList<>();
    private boolean isCup;
    /**
     * Sides of the chosen style. When non-null, each page draws an edited image over that side's
     * foreground model; when null, pages show edited images only.
     */
    private List<DiygoodsInfo.DataBean.StyleListBean.SideListBean> previewList;
    /**
     * Edited image paths from the "urls" extra, indexed by page; a page index past the last entry
     * reuses the last image.
     */
    private List<String> editImgs = new ArrayList<>();
    private ViewPager view_pager;
    private PagerAdapter pagerAdapter;
    private DiygoodsInfo.DataBean.StyleListBean data;
    private Gson gson;
    /**
     * Composed design from the "customImgData" extra. When it is null, both bottom buttons only
     * return ISSAVE to the caller instead of calling the server.
     */
    private ComposeImgInfo customImgData;

    private RespUserInfo mInfo;
    private TextView tvAddShoppingCart;
    private TextView text_btn_submit;
    private TextView tvSaveABuy;
    private RelativeLayout rlShowShoppingCart;
    private TextView tv_cartNum;
    /**
     * Read in initView and refreshed in saveOrbuy; getCarNum always sends this field, so the badge
     * uses the newest token read so far.
     */
    private String token;
    private int type;
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_vp;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        tvNum1 = (TextView) Fid(R.id.tvNum1);
        tvNum2 = (TextView) Fid(R.id.tvNum2);
        ivFinish = (ImageView) Fid(R.id.ivFinish);
        llNum = (LinearLayout) Fid(R.id.llNum);
        fl = (FrameLayout) Fid(R.id.fl);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        if (gson == null) {
            gson = new Gson();
        }
        data = (DiygoodsInfo.DataBean.StyleListBean) getIntent().getSerializableExtra("data");

        customImgData = (ComposeImgInfo) getIntent().getSerializableExtra("customImgData");

        // User info is stored in preferences under "userInf"; its token is needed before onResume
        // calls getCarNum.
        mInfo = PreferencesTools.getObj(this, "userInf", RespUserInfo.class, false);
        token = mInfo.getData().getToken();

        previewList = data.getSideList();
        LogUtils.d("urls:" + urls.toString());
        // An empty side list counts as bad data, but a null side list is allowed and falls back to
        // image-only pages. On failure a toast is shown and initView returns before the pager,
        // listeners and buttons are set up.
        if (urls == null || data == null || (previewList != null && previewList.size() == 0)) {
            RexToast.showToast("数据有误！",this);
            return;
        }
        editImgs.addAll(urls);
        mBitmapUtils = new UILLoader(getBaseContext(), R.drawable.pictures_no);

        view_pager = (ViewPager) Fid(R.id.view_pager);

        // One side hides the counter; otherwise the total starts as the image count, and getCount
        // later replaces it with the side count.
        if (previewList != null){
            if (previewList.size() == 1) {
                llNum.setVisibility(View.GONE);
            } else {
                max = editImgs.size();
                tvNum2.setText("" + max);
            }
        } else{
            
            // Without a side list the counter is hidden when there are fewer than two images.
            if (editImgs.size() < 2) {
                llNum.setVisibility(View.GONE);
            } else if (type == 0) {
                max = editImgs.size();
                tvNum2.setText("" + max);
            }
        }

        // Must run after view_pager is looked up, since initAdapter attaches the adapter to it.
        initAdapter();

        //滑动切换时更新数字指示
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based, and each number turns color_gran at its end of the
                // range. Example with max 3: position 0 greys tvNum1, and position 2 greys tvNum2.
                tvNum1.setText(String.valueOf(position + 1));

                if (position == 0) {
                    tvNum1.setTextColor(getResources().getColor(R.color.color_gran));
                } else {
                    tvNum1.setTextColor(getResources().getColor(R.color.color_orange));
                }

                if (position == max - 1) {
                    tvNum2.setTextColor(getResources().getColor(R.color.color_gran));
                } else {
                    tvNum2.setTextColor(getResources().getColor(R.color.color_orange));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The bottom views must be found first, because setListener attaches click handlers to
        // them.
        initBuyOrAddCarBottom();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the badge on each return to this screen, so changes made in the cart screen show
        // up.
        getCarNum();
    }

    private void initBuyOrAddCarBottom() {
        rlShowShoppingCart = (RelativeLayout) findViewById(R.id.rlShowShoppingCart);
        tvAddShoppingCart = (TextView) findViewById(R.id.tvAddShoppingCart);
        text_btn_submit = (TextView) findViewById(R.id.text_btn_submit);
        tv_cartNum = (TextView) findViewById(R.id.tv_cartNum);
    }

    /**
     * Builds a pager whose page count is the side count when a side list exists and the image
     * count otherwise, and whose pages are inflated views that are added and removed directly.
     */
    public void initAdapter() {
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Recomputes max and rewrites tvNum2 on every call, so the counter always follows
                // the adapter's real count.
                if (previewList != null) {
                    max = previewList.size();
                } else{
                    max = editImgs.size();
                }
                tvNum2.setText("" + max);
                return max;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own inflated view, so identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = View.inflate(container.getContext(), R.layout.item_vp_preview, null);
                ImageView ivBf = (ImageView) view.findViewById(R.id.ivBf);
                ImageView ivPreview = (ImageView) view.findViewById(R.id.ivPreview);

                LogUtils.d("预览图");
                if (previewList != null){
                    // The first side's model size is the scale reference for every page. bili is
                    // the screen width divided by the model width, and server coordinates are
                    // multiplied by it. Example: screen 1080 and model width 540 give bili 2, so
                    // an edit origin of (100, 50) places the image at x 200 and y 100.
                    String modelSize = data.getSideList().get(0).getModelSize();
                    List<Zone> ioswh = StringUtils.parseZone(modelSize);
                    ivBf.setVisibility(View.VISIBLE);
                    DiygoodsInfo.DataBean.StyleListBean.SideListBean previewListBean = previewList.get(position);

                    mBitmapUtils.displayNetAndLocal(ivBf, previewListBean.getModelForegroundImageUrl());
                    List<Zone> zones = StringUtils.parseZone(previewListBean.getEditAreaOrigin());
                    List<Zone> wh = StringUtils.parseZone(previewListBean.getEditAreaSize());

                    int screenWidth = BaseUQActivity.getScreenWidth(PriviewActivity.this);
                    float bili = screenWidth / ioswh.get(0).getWidth();

                    FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) ivBf.getLayoutParams();//取控件当前的布局参数
                    // The model image is stretched to the screen width so that it uses the same
                    // scale as the overlay.
                    bgLayoutParams.width = screenWidth;
                    ivBf.setLayoutParams(bgLayoutParams);// 使设置好的布局参数应用到控件

                    //设置X和Y的值
                    ivPreview.setX(zones.get(0).getWidth() * bili);
                    ivPreview.setY(zones.get(0).getHeight() * bili);

                    // The index is clamped to the last image. With 3 sides and 2 images, page 2
                    // shows image 1.
                    mBitmapUtils.displayNetAndLocal(ivPreview, editImgs.get(position > editImgs.size() - 1 ? editImgs.size() - 1 : position));

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivPreview.getLayoutParams();//取控件当前的布局参数
                    // Only the overlay width is scaled from the edit-area size; its height is left
                    // to the layout.
                    layoutParams.width = (int) (wh.get(0).getWidth() * bili);
                    ivPreview.setLayoutParams(layoutParams);// 使设置好的布局参数应用到控件
                } else{
                    mBitmapUtils.displayNetAndLocal(ivPreview, editImgs.get(position > editImgs.size() - 1 ? editImgs.size() - 1 : position));
                }

                // The view is added to the container and also returned as the key that
                // isViewFromObject and destroyItem receive.
                container.addView(view);
                return view;
            }
        };

        view_pager.setAdapter(pagerAdapter);
    }

    private void setListener() {
        rlShowShoppingCart.setOnClickListener(this);
        ivFinish.setOnClickListener(this);
        tvAddShoppingCart.setOnClickListener(this);
        text_btn_submit.setOnClickListener(this);
        Fid(R.id.rlHelp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFinish:
                finish();
                break;
            case R.id.rlHelp:
                HuanXinGoodsOrOrder huanXinGoodsOrOrder = new HuanXinGoodsOrOrder();
                // Read again, as in saveOrbuy, so that a login finished since initView is seen.
                mInfo = PreferencesTools.getObj(this, "userInf", RespUserInfo.class, false);

                // Only a normal user goes straight to chat. Anyone else is sent to login, and the
                // badge is reloaded when login returns.
                if (mInfo != null && mInfo.getData() != null && mInfo.getData().isNormalUser()){
                    HuanXinUtils.startChat(mInfo, this, huanXinGoodsOrOrder);
                } else{
                    startActivityWithCallback(new Intent(PriviewActivity.this, ActivityUserLogin.class), new ResultActivityListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            getCarNum();
                        }
                    });
                }
                break;
            case R.id.rlShowShoppingCart:
                startActivity(new Intent(this, ActivityCarDetail.class));
                break;
            case R.id.text_btn_submit:
                AnimUtils.FadeOutAnim(v);
                // true means buy (preorder); the tvAddShoppingCart case below passes false for
                // add-to-cart.
                saveOrbuy(true);
                break;
            case R.id.tvAddShoppingCart:
                AnimUtils.FadeOutAnim(v);
                saveOrbuy(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the composed design to the server as a preorder when isBuy is true, or as a cart item
     * when it is false. Only buying requires a normal user; add-to-cart goes ahead with whatever
     * token is stored.
     */
    public void saveOrbuy(boolean isBuy) {
        // Opened from ivPreview there is no composed design: the designer saves it and comes back.
        if (customImgData == null) {
            setResult(ISSAVE, new Intent().putExtra("isSave", true));
            finish();
            return;
        }
        // This local shadows the field and re-reads the stored user, so a login finished since
        // initView is used.
        RespUserInfo mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        if (!mInfo.getData().isNormalUser() && isBuy){
            startActivityWithCallback(new Intent(PriviewActivity.this, ActivityUserLogin.class), new ResultActivityListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    getCarNum();
                }
            });
        } else{
            token = mInfo.getData().getToken();
            // The token is put inside the design before it is serialised, and the whole JSON is
            // posted as the single "data" field.
            customImgData.setToken(token);

            String customImgJsonData = gson.toJson(customImgData);

            LogUtils.d("customImgJsonData:" + customImgJsonData);

            HashMap<String, String> map = new HashMap<String, String>();
            LogUtils.d("data:" + customImgJsonData);
            map.put("data", customImgJsonData);
            // Each request callback below dismisses this loading dialog on both success and
            // failure.
            showLoading();//显示加载动画

            // isBuy selects exactly one of the two requests.
            if (!isBuy) {
                // 购物车
                HttpHelper.addShoppingCart(getApplicationContext(), map, new OnHttpListener<BaseResq>() {
                    @Override
                    public void onSuccess(BaseResq data) {
                        dismissDialog();
                        // The badge is reloaded after a successful add, so the new item is
                        // counted.
                        getCarNum();

                        Toast.makeText(getApplicationContext(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        LogUtils.d("加入购物车失败：" + e.toString());
                        dismissDialog();
                    }
                });
            }

            if (isBuy) {
                HttpHelper.preorderTrade(getApplicationContext(), map, new OnHttpListener<PreorderTradeBean>() {


                    @Override
                    public void onSuccess(PreorderTradeBean data) {
                        dismissDialog();
                        String tradeOrderId = "" + data.getData().getId();

                        LogUtils.d("tradeOrderId:" + tradeOrderId);
                        // The trade order id is also stored in a static field of BaseApplication
                        // before the next screen opens.
                        BaseApplication.tradeOrderId = tradeOrderId;
                        startBuyRightActivity(tradeOrderId);
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        dismissDialog();
                    }
                });
            }

        }

    }



    /**
     * Opens the buy screen with the order id and finishes this preview, so going back does not
     * return to it.
     */
    private void startBuyRightActivity(String tradeOrderId) {

        Intent intent = new Intent(PriviewActivity.this, ActivityBuyRight.class);
        intent.putExtra("tradeOrderId", tradeOrderId);
        LogUtils.d("准备跳转");
        startActivity(intent);
        finish();
    }


    /**
     * Fetches the cart count with the token field. The badge shows only a positive count; zero, a
     * negative count or a failed request hide it.
     */
    public void getCarNum() {
        HttpHelper.getCartNum(getApplicationContext(), token, new OnHttpListener<RespCartNum>() {

            @Override
            public void onSuccess(RespCartNum data) {
                int num = data.getData();
                if (num > 0) {
                    tv_cartNum.setText("" + data.getData());
                    tv_cartNum.setVisibility(View.VISIBLE);
                } else {
                    tv_cartNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                tv_cartNum.setVisibility(View.GONE);
            }
        });
    }
}

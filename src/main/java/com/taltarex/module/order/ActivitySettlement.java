/*
 * Runs the order settlement screen: it shows the delivery address, a horizontal strip of the
 * order's goods with their count and price lines, a coupon row and three payment switches, then
 * confirms the order and starts payment. initView binds the views, reads the token from stored
 * user info and calls initData. initData fetches the address list, takes the first address and
 * requests order details with it, and setData rebuilds the goods list and amounts from each
 * details reply. The address and coupon screens return through result callbacks that update shared
 * fields such as addressId, couponId and couponPrice, and the address callbacks request details
 * again. The pay button sends the order with the chosen channel and hands the reply to PayUtils.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ResultActivityListener;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.ConfirmOrderBean;
import com.taltarex.entity.response.PreOrderDetailsBean;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.module.address.ActivityAddressEdit;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.module.coupon.ActivityUseCoupon;
import com.taltarex.tenqu.PayUtils;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.TextViewShowUitls;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结算页面。包括微信、阿里支付方式及其他
 */
public class ActivitySettlement extends BaseActivity {

    /**
     * Adapter items, one ItemMate per goods entry; setData replaces this list on each details
     * reply and setLastData refills it.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    //当前订单ID
    private String tradeOrderId;
    private String shopNos = "";
    //当前地址ID
    private String addressId = null;
    //是否远程地区
    private boolean isRemote = false;
    //当前地区下运费
    private float currentFreight = 0;
    //优惠券ID
    private String couponId = "";
    // 原商品总价格
    private float mPrice = 0;
    //优惠券金额
    private float couponPrice = 0;
    /**
     * Discount shown on the tv_yiyouhui row; read from the launching intent's "discount" extra,
     * and 0 when that extra is absent.
     */
    private float disCount;
    /**
     * Created in initView; every view access goes through it, so no code may touch views before
     * initView has run.
     */
    private ViewHolder mViewHolder;
    /**
     * Image loader with a default placeholder image, created anew on each details reply.
     */
    private UILLoader mLoader;
    /**
     * Same goods as mData; passed whole as the "data" extra to the product list screen, both from
     * a tap on the strip and from the more-goods row.
     */
    private ArrayList<PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean> mCarData;
    /**
     * Total goods units from the latest reply, written by setLastData.
     */
    private int commondyCount = 0;
    private RespUserInfo mInfo;
    /**
     * Login token from the stored user info; sent with the address request, the alipay payment
     * call and the REQUEST_UNION_PAY result handling.
     */
    private String token;
    private String weChatPayNos;
    /**
     * Latest order details reply; null until the first reply arrives, and read by the coupon row
     * to build the picker intent.
     */
    private PreOrderDetailsBean mDetailBean;
    /**
     * Points at the most recently initialised instance; set in initView.
     */
    public static ActivitySettlement sActivitySettlement;
    /**
     * Address id taken from the details reply and sent as deliveryAddressId when paying; it keeps
     * its old value when a reply carries no address.
     */
    private String deliveryAddressId;

    @Override
    protected int getLayoutId() {
        // Layout in which the ViewHolder's ids are looked up.
        return R.layout.activity_order_sumbit;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // Starts page tracking under the name 订单详情; onDestroy ends it under the same name.
        TCAgent.onPageStart(this,"订单详情");
        sActivitySettlement = this;
        LogUtils.d("确认订单");
        // Binds all views first; every later step here reads them through mViewHolder.
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        // Starts with only the wx switch selected, so a pay tap with no switch change sends
        // payChannel "wx".
        mViewHolder.mSwitcherWechat.setSelected(true);
        mViewHolder.mSwitcherAlibaba.setSelected(false);
        mViewHolder.switcher_UnionPay.setSelected(false);
        //空页面和正常页面设置
        mViewHolder.mStateLayout.showContent();
        // The intent's "tradeOrderId" extra wins; when it is null or empty, the app-wide
        // BaseApplication.tradeOrderId is used instead.
        tradeOrderId = getIntent().getStringExtra("tradeOrderId");
        if (TextUtils.isEmpty(tradeOrderId)) {
            tradeOrderId = BaseApplication.tradeOrderId;
        }
        // Must run before initData, because initData sends the token loaded here.
        initUserInfo();
        //配置商品适配器
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // Each item's payload is a goods entry, and only its first preview image is shown;
                // get(0) requires every entry to have at least one preview image.
                PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean shop = (PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean) data.getmData();
                mLoader.display(holder.getImageView(R.id.iv_img), shop.getPreviewImageList().get(0).getImageUrl());
            }
        };
        //配置RecyclerView布局。
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal, so the goods images form one scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViewHolder.mRecyclerOrder.setLayoutManager(manager);
        mViewHolder.mRecyclerOrder.setAdapter(mAdapter);
        // bindEvent runs only after the adapter exists, because it sets the adapter's item click
        // listener.
        initData();

        bindEvent();

    }

    private void initUserInfo() {
        // Reads the "userInf" object saved in preferences as RespUserInfo. A stored user with data
        // is a precondition here, since getData().getToken() is called on the result directly.
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        token = mInfo.getData().getToken();
    }

    private void initData() {
        // The loading indicator stays up through both requests; only the details reply in
        // getOrderDetails dismisses it.
        showLoading();
        HttpHelper.getAddressList(this, token, RespAddress.class, new OnHttpListener<RespAddress>() {
            @Override
            public void onSuccess(RespAddress data) {
                // The details request always carries tradeOrderId; deliveryAddressId is added only
                // when an address exists.
                Map<String, String> map = new HashMap<>();
                map.put("tradeOrderId", tradeOrderId);
                if (data.getData() != null) {
                    // An empty list shows the no-address panel with its add button and leaves
                    // addressId unchanged, so the pay button keeps refusing.
                    if (data.getData().size() == 0) {
                        mViewHolder.mRelativeNUllInfo.setVisibility(View.VISIBLE);
                        mViewHolder.mRelativeAddressInfo.setVisibility(View.GONE);
                    } else {
                        mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                        mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                        // The first address returned is used: with ids 7 and 9, addressId becomes
                        // "7".
                        addressId = "" + data.getData().get(0).getId();
                        mViewHolder.mReceiveName.setText("收件人:" + data.getData().get(0).getName());
                        mViewHolder.mTvPhoneNumber.setText(data.getData().get(0).getMobile());
                        RespAddress.DataBean dataBean = data.getData().get(0);
                        String area = dataBean.getProvinceName() + " " + dataBean.getCityName() + " " + dataBean.getCountyName();
                        mViewHolder.mTvAddress.setText(area);
                        map.put("deliveryAddressId", addressId);
                    }
                } else {
                    mViewHolder.mRelativeNUllInfo.setVisibility(View.VISIBLE);
                    mViewHolder.mRelativeAddressInfo.setVisibility(View.GONE);
                }
                // Called on every branch, so details are fetched whether or not an address was
                // found.
                getOrderDetails(map);
            }
        });
    }

    private void getOrderDetails(Map<String, String> map) {
        showLoading();
        HttpHelper.preOrderDetails(getApplicationContext(), map, new OnHttpListener<PreOrderDetailsBean>() {
            @Override
            public void onSuccess(PreOrderDetailsBean data) {
                dismissDialog();
                // Stored before setData, so the coupon picker builds its intent from the same
                // reply the screen shows.
                mDetailBean = data;
                setData(data);
            }
        });
    }

    /**
     * Rebuilds the goods strip and the price texts from a details reply. Shown amounts come from
     * the server; mPrice and disCount come from the "allPrice" and "discount" extras, defaulting
     * to the order's goods amount and 0.
     */
    private void setData(PreOrderDetailsBean mDetailBean) {
        mLoader = new UILLoader(this, R.mipmap.default_detail_img);
        // Fresh lists on each reply, so an address change that refetches details replaces the
        // goods instead of appending to them.
        mCarData = new ArrayList<>();
        mData = new ArrayList<>();
        Intent intent = getIntent();
        // tradeOrderId is overwritten here with BaseApplication.tradeOrderId, whatever the intent
        // extra gave in initView.
        tradeOrderId = BaseApplication.tradeOrderId;
        PreOrderDetailsBean.DataBean.TradeOrderBean tradeOrder = mDetailBean.getData().getTradeOrder();
        PreOrderDetailsBean.DataBean.DeliveryAddressBean deliveryAddress = mDetailBean.getData().getDeliveryAddress();
        if (deliveryAddress!=null){
            deliveryAddressId =""+deliveryAddress.getId();
        }
        // Goods and the count label are filled before the amounts below are set.
        setLastData(mDetailBean);
        mPrice = intent.getFloatExtra("allPrice", (float) tradeOrder.getAmount());
        disCount = intent.getFloatExtra("discount", 0);

        //总优惠
        mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls.paserText((float) tradeOrder.getPayAmount(), getResources().getString(R.string.text_attle_price))));
        mViewHolder.mTvYiyouhui.setText(Html.fromHtml(TextViewShowUitls.paserText(disCount, getResources().getString(R.string.text_price))));
        //总金额
        mViewHolder.mTvNowPrices.setText(Html.fromHtml(TextViewShowUitls.paserText((float) tradeOrder.getAmount(), getResources().getString(R.string.text_all_price))));
        //运费
        float expressFee = mDetailBean.getData().getTradeOrder().getExpressFee();
        // Kept for the coupon result, which adds it to mPrice before subtracting the coupon.
        currentFreight = expressFee;
        mViewHolder.mTvFreight.setText(Html.fromHtml(TextViewShowUitls.paserText(expressFee, getResources().getString(R.string.text_all_freght))));

        //下面统一设置支付金额
        float payAmount = (float) mDetailBean.getData().getTradeOrder().getPayAmount();
        mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls.paserText(payAmount, getResources().getString(R.string.text_attle_price))));
    }

    private void setLastData(PreOrderDetailsBean detailBean) {
        // Sums each entry's num for the count label: nums 2 and 3 show "共5件", with two images in
        // the strip.
        int count = 0;
        List<PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean> goodsList = detailBean.getData().getTradeOrder().getGoodsList();
        for (int i = 0; i < goodsList.size(); i++) {
            count += goodsList.get(i).getNum();
            mData.add(new ItemMate(R.layout.item_img, goodsList.get(i)));
            mCarData.add(goodsList.get(i));
        }
        // Hands the new list to the adapter. mLoader must already exist at this point, because
        // binding the items calls convert, which draws with it.
        mAdapter.setData(mData);
        commondyCount = count;
        mViewHolder.mTvCommondCount.setText("共" + count + "件");
    }

    /**
     * The coupon picker for this order: it filters by the shop's goods amount (the order is one
     * merchant's goods) and shows couponId, the earlier pick, as selected.
     */
    static Intent couponIntent(Activity activity, PreOrderDetailsBean detail, String couponId) {
        Intent intent = new Intent(activity, ActivityUseCoupon.class);
        // 选券页按店铺的商品金额筛选：这张订单是一个商家的商品
        RespOrderListDetailBean.DataEntity shop = new RespOrderListDetailBean.DataEntity();
        // The merchant id of the order becomes the shop's company id, and the order amount becomes
        // the shop's price total.
        shop.setCompanyId(detail.getData().getTradeOrder().getMerchant().getId());
        shop.setExistCommond(true);
        shop.setCurrentAllPrices((float) detail.getData().getTradeOrder().getAmount());
        RespOrderListDetailBean order = new RespOrderListDetailBean();
        // The picker receives one shop in a single-element list, which cannot be resized.
        order.setData(java.util.Collections.singletonList(shop));
        intent.putExtra("data", order);
        // couponId is "" until a coupon result has set it.
        intent.putExtra("select", couponId);
        return intent;
    }

    /**
     * Shows the picked coupon amount on the coupon row and price (goods plus freight) less it as
     * the total, and returns the amount; parseFloat throws if it is not a number. An amount of 0
     * or less means no coupon: price 110 with coupon 20 shows 90; with coupon 0 it shows 110.
     */
    static float showCoupon(Activity activity, String amount, TextView coupon, TextView total, float price) {
        // No floor is applied to the total: a price of 10 with a coupon of 20 passes -10 to
        // paserText.
        float couponPrice = Float.parseFloat(amount);
        if (couponPrice <= 0) {
            coupon.setText("有可用优惠券");
            total.setText(Html.fromHtml(TextViewShowUitls.paserText(price, activity.getResources().getString(R.string.text_attle_price))));
        } else {
            coupon.setText(Html.fromHtml(TextViewShowUitls.paserText(couponPrice, activity.getResources().getString(R.string.text_price))));
            total.setText(Html.fromHtml(TextViewShowUitls.paserText(price - couponPrice, activity.getResources().getString(R.string.text_attle_price))));
        }
        // Returned even when it is 0 or less, so the caller's couponPrice then holds that value.
        return couponPrice;
    }

    /**
     * Wires every click and state listener; called once from initView. Address results refetch
     * details, the coupon result recomputes the total locally, and the pay button sends
     * confirmOrder.
     */
    private void bindEvent() {
        mViewHolder.mReturnBack.setOnClickListener(v -> {
            finish();
        });
        // Opens the address editor with return_data true; its result decides between using the
        // returned address and reloading the whole list.
        mViewHolder.mTvAddAddress.setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityAddressEdit.class);
            intent.putExtra("return_data", true);
            startActivityWithCallback(intent, new ResultActivityListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent intent) {
                    // A returned address is shown and sent as deliveryAddressId in a new details
                    // request. With no result, initData runs again and takes the first address
                    // from a fresh list.
                    if (intent != null && intent.getSerializableExtra("data") != null) {
                        LogUtils.d("NOgetAddress");
                        RespAddress.DataBean data = (RespAddress.DataBean) intent.getSerializableExtra("data");
                        mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                        mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                        mViewHolder.mReceiveName.setText("收件人:" + data.getName());
                        mViewHolder.mTvPhoneNumber.setText(data.getMobile());
                        String area = data.getProvinceName() + " " + data.getCityName() + " " + data.getCountyName();
                        mViewHolder.mTvAddress.setText(area);
                        addressId = "" + data.getId();
                        Map<String, String> map = new HashMap<>();
                        map.put("tradeOrderId", tradeOrderId);
                        map.put("deliveryAddressId", addressId);
                        getOrderDetails(map);
                    } else {
                        LogUtils.d("initData");
                        initData();
                    }
                }
            });
        });
        // Same flow for picking from the address list: the returned address replaces the one
        // shown, and details are fetched again for it.
        mViewHolder.mRelativeAddressInfo.setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityAddressList.class);
            intent.putExtra("return_data", true);
            startActivityWithCallback(intent, new ResultActivityListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent intent) {
                    if (intent != null && intent.getSerializableExtra("data") != null) {
                        RespAddress.DataBean data = (RespAddress.DataBean) intent.getSerializableExtra("data");
                        mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                        mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                        mViewHolder.mReceiveName.setText("收件人:" + data.getName());
                        mViewHolder.mTvPhoneNumber.setText(data.getMobile());
                        String area = data.getProvinceName() + " " + data.getCityName() + " " + data.getCountyName();
                        mViewHolder.mTvAddress.setText(area);
                        addressId = "" + data.getId();
                        Map<String, String> map = new HashMap<>();
                        map.put("tradeOrderId", tradeOrderId);
                        map.put("deliveryAddressId", addressId);
                        getOrderDetails(map);
                    } else {
                        initData();
                    }

                }
            });
        });

        // Each switch sets the other two to the opposite of its own new state: selecting wx clears
        // alipay and upacp, while deselecting wx selects both of them.
        mViewHolder.mSwitcherWechat.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean selected) {
                mViewHolder.mSwitcherAlibaba.setSelected(!selected);
                mViewHolder.switcher_UnionPay.setSelected(!selected);
            }
        });
        mViewHolder.mSwitcherAlibaba.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean selected) {
                mViewHolder.mSwitcherWechat.setSelected(!selected);
                mViewHolder.switcher_UnionPay.setSelected(!selected);
            }
        });
        //银联
        mViewHolder.switcher_UnionPay.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean selected) {
                mViewHolder.mSwitcherWechat.setSelected(!selected);
                mViewHolder.mSwitcherAlibaba.setSelected(!selected);
            }
        });

        mViewHolder.mTvPay.setOnClickListener(v -> {
            // Payment needs a loaded address: addressId stays null until an address is taken from
            // the list or returned by an address screen.
            if (TextUtils.isEmpty(addressId)) {
                showToast("请选择收货地址");
            } else {
                TCAgent.onEvent(this,"立即支付");
                Map<String, String> map = new HashMap<>();
                map.put("tradeOrderId", tradeOrderId);
                // The request carries deliveryAddressId from the latest details reply, not
                // addressId.
                map.put("deliveryAddressId", deliveryAddressId);
                map.put("message", mViewHolder.mEtMessage.getText().toString().trim());
                map.put("topay", "true");
                map.put("couponId", couponId);
                LogUtils.d("tradeOrderId:" + tradeOrderId + "  deliveryAddressId:" + deliveryAddressId + "  message:" + mViewHolder.mEtMessage.getText().toString().trim());
                // The first selected switch, in the order wx, alipay, upacp, names the channel; if
                // none is selected, the map has no payChannel key.
                if (mViewHolder.mSwitcherWechat.isSelected()) {
                    map.put("payChannel", "wx");
                } else if (mViewHolder.mSwitcherAlibaba.isSelected()) {
                    map.put("payChannel", "alipay");
                } else if (mViewHolder.switcher_UnionPay.isSelected()) {
                    map.put("payChannel", "upacp");
                }
                // The content view returns on either result, success or failure.
                mViewHolder.mStateLayout.showProgress();
                HttpHelper.confirmOrder(this, map, new OnHttpListener<ConfirmOrderBean>() {
                    @Override
                    public void onSuccess(ConfirmOrderBean data) {
                        mViewHolder.mStateLayout.showContent();
                        // The switches are read again when the reply arrives, so the payment call
                        // follows the switch state at that moment.
                        if (mViewHolder.mSwitcherWechat.isSelected()) {
                            PayUtils.single.weChatPayment(data, ActivitySettlement.this);
                        } else if (mViewHolder.mSwitcherAlibaba.isSelected()) {
                            PayUtils.single.alipay(data, ActivitySettlement.this, token);
                        } else if (mViewHolder.switcher_UnionPay.isSelected()) {
                            // The upacp channel passes the credential's tn; the result of that
                            // payment is checked in onActivityResult under REQUEST_UNION_PAY.
                            PayUtils.single.uPPay(ActivitySettlement.this, data.getData().getCredential().getUpacpBean().getTn());
                        }

                    }

                    @Override
                    public void onFailure(BaseException baseException) {
                        super.onFailure(baseException);
                        mViewHolder.mStateLayout.showContent();
                    }
                });
            }
        });
        // Tapping any goods image opens the product list with all the goods, not only the tapped
        // one.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                Intent intent = new Intent(ActivitySettlement.this, ActivityProductList.class);
                intent.putExtra("data", mCarData);
                startActivity(intent);
            }
        });
        // Opens the same screen with the same extra as a tap on the strip.
        mViewHolder.mRelativeMoreOrderInfo.setOnClickListener(v -> {
            //更多商品
            Intent intent = new Intent(this, ActivityProductList.class);
            intent.putExtra("data", mCarData);
            startActivity(intent);
        });
        mViewHolder.relativeFreight.setOnClickListener(v -> {
            //查看运费
            if (currentFreight > 0) {
            }

        });

        mViewHolder.relativeCoupon.setOnClickListener(v -> {
            // The picker opens only while the coupon text lacks "无可用". It gets the order's shop and
            // amount and the current couponId, so the earlier pick can be shown as selected.
            if (!mViewHolder.mTvCoupan.getText().toString().contains("无可用")) {
                //使用优惠券
                startActivityWithCallback(couponIntent(this, mDetailBean, couponId), new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent intent) {
                        // couponId and couponPrice change only when a result intent arrives; a
                        // picker closed without an intent keeps the old coupon.
                        if (intent != null) {
                            // Result array: [0] is the coupon id, [1] the amount as a decimal
                            // string.
                            String[] strs = intent.getStringArrayExtra("data");
                            couponId = strs[0];
                            // The base amount is goods plus freight: 100 + 10 with a coupon of 20
                            // shows 90.
                            couponPrice = showCoupon(ActivitySettlement.this, strs[1], mViewHolder.mTvCoupan, mViewHolder.mTextPriceInf, mPrice + currentFreight);
                        }

                    }
                });
            }

        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 银联支付的结果
        if (requestCode == PayUtils.REQUEST_UNION_PAY) {
            PayUtils.single.uPPyResult(this, token, data);
        }
    }

    class ViewHolder {
        @Bind(R.id.return_back)
        ImageView mReturnBack;
        @Bind(R.id.text_title)
        TextView mTextTitle;
        @Bind(R.id.receive_Name)
        TextView mReceiveName;
        @Bind(R.id.tv_PhoneNumber)
        TextView mTvPhoneNumber;
        @Bind(R.id.tv_Address)
        TextView mTvAddress;
        @Bind(R.id.relative_AddressInfo)
        RelativeLayout mRelativeAddressInfo;
        @Bind(R.id.tv_Add_Address)
        TextView mTvAddAddress;
        @Bind(R.id.relative_NUllInfo)
        RelativeLayout mRelativeNUllInfo;
        @Bind(R.id.tv_NowPrices)
        TextView mTvNowPrices;
        @Bind(R.id.tv_CommondCount)
        TextView mTvCommondCount;
        @Bind(R.id.recycler_Order)
        RecyclerView mRecyclerOrder;
        @Bind(R.id.relative_More_OrderInfo)
        RelativeLayout mRelativeMoreOrderInfo;
        @Bind(R.id.tv_Freight)
        TextView mTvFreight;
        @Bind(R.id.tv_yiyouhui)
        TextView mTvYiyouhui;
        @Bind(R.id.tv_Coupan)
        TextView mTvCoupan;
        @Bind(R.id.relative_Freight)
        RelativeLayout relativeFreight;
        @Bind(R.id.relative_Coupon)
        RelativeLayout relativeCoupon;
        @Bind(R.id.et_Message)
        EditText mEtMessage;
        @Bind(R.id.switcher_wechat)
        CustomCheckImageView mSwitcherWechat;
        @Bind(R.id.switcher_Alibaba)
        CustomCheckImageView mSwitcherAlibaba;
        @Bind(R.id.switcher_UnionPay)
        CustomCheckImageView switcher_UnionPay;
        @Bind(R.id.state_layout)
        SateTransLayout mStateLayout;
        @Bind(R.id.tv_pay)
        TextView mTvPay;
        @Bind(R.id.text_price_inf)
        TextView mTextPriceInf;
        @Bind(R.id.viewStatue)
        View viewStatue;

        /**
         * This id is taken from the cn.smssdk_ju package's R class, not from the app's own R.
         */
        @Bind(cn.smssdk_ju.R.id.scrollView)
        ScrollView mScrollView;
        @Bind(R.id.linaer_RootView)
        LinearLayout linearRootView;
        @Bind(R.id.viewBotton)
        View viewBotton;

        ViewHolder(Activity act) {
            ButterKnife.bind(this, act);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this,"订单详情");
    }
}

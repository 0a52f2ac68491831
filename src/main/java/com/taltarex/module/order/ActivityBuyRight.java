/*
 * Shows a buy-now order before payment and submits it. initView reads the trade order id, binds
 * the views and loads the stored token. initData then fetches the address list and, with the first
 * address, asks the server for pre-order details, which setData renders. Changing the address,
 * quantity or coupon triggers a new details request or a local total update. The pay button
 * confirms the order and hands the response to PayUtils for whichever channel switcher is
 * selected, while the callbacks read and overwrite shared fields such as tradeOrderId, the two
 * address ids, token and the price fields.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.ConfirmOrderBean;
import com.taltarex.entity.response.CouldUseCouponBean;
import com.taltarex.entity.response.PreOrderDetailsBean;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.address.ActivityAddressEdit;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.tenqu.PayUtils;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.TextViewShowUitls;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.CustomPickerNumber;
import com.taltarex.widgets.RoundImageView;
import com.taltarex.widgets.SateTransLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 立即购买 订单详情
 */
public class ActivityBuyRight extends BaseActivity {

    /**
     * Holds every bound view; it is created in initView before any method touches a view.
     */
    private ViewHolder mViewHolder;

    /**
     * mInfo and token come from preferences in initUserInfo; token is sent with the address list
     * request, to the Alipay call and to the UnionPay result handler.
     */
    private RespUserInfo mInfo;
    private String token;
    private String shopNos = "";
    /**
     * addressId is the id of the address shown on screen and gates the pay button; it stays null
     * until an address is loaded or picked.
     */
    private String addressId = null;
    private boolean isRemote = false;  //是否偏远地区

    /**
     * Freight from the latest details load; added to mPrice, it forms the base a coupon is taken
     * from.
     */
    private float currentFreight = 0; // 目前运费
    /**
     * Starts empty and is sent unchanged in the confirm request when no coupon has been chosen.
     */
    private String couponId = "";
    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy, so it reads
     * null once this screen is destroyed.
     */
    public static ActivityBuyRight sActivityBuyRight = null;
    /**
     * Taken from the launching intent or BaseApplication; setData replaces it with
     * BaseApplication.tradeOrderId after each details load.
     */
    private String tradeOrderId;
    /**
     * Last details response; the coupon picker and the quantity picker both read it, so both need
     * a finished details load.
     */
    private PreOrderDetailsBean mDetailBean;
    private UILLoader mLoader;
    /**
     * Address id echoed back by the details response; the confirm request sends this one, not
     * addressId.
     */
    private String deliveryAddressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_buy_right;
    }

    @Override
    protected void initView() {
        // Page tracking started here is ended in onDestroy under the same page name.
        TCAgent.onPageStart(this, "立即购买订单详情");
        sActivityBuyRight = this;
        tradeOrderId = getIntent().getStringExtra("tradeOrderId");
        // Falls back to BaseApplication.tradeOrderId when the intent carries no id or an empty
        // one.
        if (TextUtils.isEmpty(tradeOrderId)) {
            tradeOrderId = BaseApplication.tradeOrderId;
        }

        // The window resizes when the keyboard opens for the message field instead of being
        // covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setSwipeEnabled(false);
        AppTools.initSystem(this);
        // Binding must come before immersiveActivity and the switcher setup, because both use the
        // bound views.
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        // WeChat is the default channel; the pay handler checks WeChat first, then Alipay, then
        // UnionPay.
        mViewHolder.mSwitcherWechat.setSelected(true);
        mViewHolder.mSwitcherAlibaba.setSelected(false);
        mViewHolder.switcherUnionPay.setSelected(false);
        mViewHolder.mStateLayout.showContent();
        // initUserInfo must run before initData because the address request needs the token.
        initUserInfo();

        initData();

        bindEvent();
    }

    private void initUserInfo() {
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        // mInfo is read without a null check, so this needs a user object already saved under
        // userInf.
        token = mInfo.getData().getToken();
    }

    private void initData() {
        // The loading dialog is dismissed only in the details callback, after both the address
        // list request and the details request succeed.
        showLoading();

        HttpHelper.getAddressList(this, token, RespAddress.class, new OnHttpListener<RespAddress>() {
            @Override
            public void onSuccess(RespAddress data) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tradeOrderId", tradeOrderId);
                // With no address, the empty-address panel is shown and the map lacks
                // deliveryAddressId, so details load without one and addressId keeps whatever
                // value it had.
                if (data.getData() == null || data.getData().size() == 0) {
                    mViewHolder.mRelativeNUllInfo.setVisibility(View.VISIBLE);
                    mViewHolder.mRelativeAddressInfo.setVisibility(View.GONE);
                } else {
                    mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                    mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                    // Only the first address in the list is used; of three saved addresses, the
                    // one at index 0 becomes addressId.
                    addressId = data.getData().get(0).getId() + "";
                    mViewHolder.mReceiveName.setText("收件人:" + data.getData().get(0).getName());
                    mViewHolder.mTvPhoneNumber.setText(data.getData().get(0).getMobile());
                    RespAddress.DataBean address = data.getData().get(0);
                    String s = address.getProvinceName() + " " + address.getCityName() + " " + address.getCountyName();
                    mViewHolder.mTvAddress.setText(s);
                    map.put("deliveryAddressId", addressId);
                }
                getOrderDetails(map);
            }

        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetails(Map<String, String> map) {
        // Shared by initData and both address callbacks; in each of these the map has
        // tradeOrderId, and it has deliveryAddressId only when an address is known.
        HttpHelper.preOrderDetails(getApplicationContext(), map, new OnHttpListener<PreOrderDetailsBean>() {
            @Override
            public void onSuccess(PreOrderDetailsBean data) {
                dismissDialog();
                mDetailBean = data;
                setData(data);
            }
        });

    }

    private void setData(PreOrderDetailsBean data) {
        // A new loader is made on every details load, with the drawable as its placeholder image.
        mLoader = new UILLoader(this, R.mipmap.default_detail_img);
        tradeOrderId = BaseApplication.tradeOrderId;
        PreOrderDetailsBean.DataBean.DeliveryAddressBean address = data.getData().getDeliveryAddress();
        if (address != null) {
            // deliveryAddressId changes only when the response carries an address; otherwise it
            // keeps the earlier value.
            deliveryAddressId = address.getId() + "";
        }
        // Only the first goods item and its first preview image are shown.
        PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean goodsBean = data.getData().getTradeOrder().getGoodsList().get(0);
        mLoader.display(mViewHolder.boundView, goodsBean.getPreviewImageList().get(0).getImageUrl());
        mViewHolder.tvName.setText(goodsBean.getName());
        mViewHolder.tvMaterial.setText(goodsBean.getGoodsStyleDesc());
        mViewHolder.tvPrices.setText(goodsBean.getPrice() + "");
        // Sets the picker to the quantity held by the server; the picker's own listener sends
        // changes back.
        mViewHolder.pickNumber.setmCount(goodsBean.getNum());
        setLastData(data);

        //优惠
        mViewHolder.mTvYiyouhui.setText(Html.fromHtml(TextViewShowUitls.paserText(disCount, getResources().getString(R.string.text_price))));

        //运费
        float expressFee = data.getData().getTradeOrder().getExpressFee();
        // A picked coupon comes off goods plus freight.
        mPrice = (float) data.getData().getTradeOrder().getAmount();
        // currentFreight and mPrice together form the base for a later coupon; goods of 100 plus
        // freight of 12 give 112 to subtract from.
        currentFreight = expressFee;
        mViewHolder.mTvFreight.setText(Html.fromHtml(TextViewShowUitls.paserText(expressFee, getResources().getString(R.string.text_all_freght))));
        //实付
        float paymentAmount = (float) data.getData().getTradeOrder().getPayAmount();
        // The payable total is the server's payAmount, not recomputed here.
        mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls.paserText(paymentAmount, getResources().getString(R.string.text_attle_price))));
    }

    private float disCount;

    private void setLastData(PreOrderDetailsBean data) {
    }

    private void isRemote(String deliveryAddid) {
        HttpHelper.judgeIsRemote(this, deliveryAddid, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                if (data.getCode() == 200) {
                    isRemote = true;
                    changeFreght();
                }
            }

            @Override
            public void onFailure(BaseException baseException) {
                super.onFailure(baseException);
                if (baseException.toString().contains("300")) {
                    isRemote = false;
                    changeFreght();
                }
            }
        });
    }

    private void changeFreght() {
        float prices = 0;
        Log.i("rex", "ActivityBuyRight----prices" + prices);
        currentFreight = prices;
        mViewHolder.mTvFreight.setText(Html.fromHtml(TextViewShowUitls.paserText(prices, getResources().getString(R.string.text_all_freght))));
        mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls.paserText((mPrice) + currentFreight - couponPrice, getResources().getString(R.string.text_attle_price))));
    }

    /**
     * mPrice holds the goods amount from the last details load; couponPrice is the discount
     * returned through the coupon picker and stays 0 until one is chosen.
     */
    private float mPrice = 0;
    private float couponPrice = 0;
    private int allPrice = 0;
    private CouldUseCouponBean mCouponBean;
    private String status = null;

    /**
     * 绑定事件
     */
    private void bindEvent() {
        // Back only closes the screen.
        mViewHolder.mReturnBack.setOnClickListener(v -> finish());
        //添加地址
        mViewHolder.mTvAddAddress.setOnClickListener(v -> {
            // return_data asks the edit screen to send the saved address back in its result.
            Intent intent = new Intent(this, ActivityAddressEdit.class);
            intent.putExtra("return_data", true);
            startActivityWithCallback(intent, new ResultActivityListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    // Without an address in the result, the whole page reloads through initData;
                    // with one, the address is shown directly and only the details are fetched
                    // again.
                    if (data == null || data.getSerializableExtra("data") == null) {
                        initData();
                    } else {
                        LogUtils.d("NOgetAddress");
                        RespAddress.DataBean addres = (RespAddress.DataBean) data.getSerializableExtra("data");
                        mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                        mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                        mViewHolder.mReceiveName.setText("收件人:" + addres.getName());
                        mViewHolder.mTvPhoneNumber.setText(addres.getMobile());
                        // The add path shows location plus area, while the list path below shows
                        // province, city and county.
                        mViewHolder.mTvAddress.setText(addres.getLocation() + addres.getArea());
                        addressId = addres.getId() + "";
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tradeOrderId", tradeOrderId);
                        map.put("deliveryAddressId", addressId);
                        getOrderDetails(map);
                    }
                }
            });
        });

        //地址
        mViewHolder.mRelativeAddressInfo.setOnClickListener(v -> {
            // Same result handling as adding an address, but it opens the list so an existing
            // address can be chosen.
            Intent intent = new Intent(this, ActivityAddressList.class);
            intent.putExtra("return_data", true);
            startActivityWithCallback(intent, new ResultActivityListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    if (data == null || data.getSerializableExtra("data") == null) {
                        LogUtils.d("initData");
                        initData();
                    } else {
                        LogUtils.d("NOgetAddress");
                        RespAddress.DataBean addres = (RespAddress.DataBean) data.getSerializableExtra("data");
                        mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                        mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                        mViewHolder.mReceiveName.setText("收件人:" + addres.getName());
                        mViewHolder.mTvPhoneNumber.setText(addres.getMobile());
                        String s = addres.getProvinceName() + " " + addres.getCityName() + " " + addres.getCountyName();
                        mViewHolder.mTvAddress.setText(s);
                        addressId = addres.getId() + "";
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tradeOrderId", tradeOrderId);
                        map.put("deliveryAddressId", addressId);
                        getOrderDetails(map);
                    }
                }
            });

        });
        // Each switcher sets the other two to the opposite of its own new state, so selecting one
        // clears both others; turning Alipay on, for example, leaves WeChat and UnionPay off.
        mViewHolder.mSwitcherWechat.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean isSelect) {
                LogUtils.d("微信单选框：" + isSelect);
                mViewHolder.mSwitcherAlibaba.setSelected(!isSelect);
                mViewHolder.switcherUnionPay.setSelected(!isSelect);
            }
        });
        mViewHolder.mSwitcherAlibaba.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean isSelect) {
                LogUtils.d("支付宝单选框：" + isSelect);
                mViewHolder.mSwitcherWechat.setSelected(!isSelect);
                mViewHolder.switcherUnionPay.setSelected(!isSelect);
            }
        });
        mViewHolder.switcherUnionPay.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean isSelect) {
                LogUtils.d("银联单选框：" + isSelect);
                mViewHolder.mSwitcherWechat.setSelected(!isSelect);
                mViewHolder.mSwitcherAlibaba.setSelected(!isSelect);
            }
        });

        //订单支付
        mViewHolder.mTvPay.setOnClickListener(v -> {
            // The check uses addressId, the on-screen address, while the request below carries
            // deliveryAddressId from the details response.
            if (TextUtils.isEmpty(addressId)) {
                showToast("请选择收货地址");
            } else {
                TCAgent.onEvent(this, "立即支付");
                Map<String, String> map = new HashMap<>();
                map.put("tradeOrderId", tradeOrderId);
                map.put("deliveryAddressId", deliveryAddressId);
                map.put("message", mViewHolder.mEtMessage.getText().toString().trim());
                // topay=true is sent with the order fields; payChannel is left out when no
                // switcher is selected.
                map.put("topay", "true");
                map.put("couponId", couponId);
                if (mViewHolder.mSwitcherWechat.isSelected()) {
                    map.put("payChannel", "wx");
                } else if (mViewHolder.mSwitcherAlibaba.isSelected()) {
                    map.put("payChannel", "alipay");
                } else if (mViewHolder.switcherUnionPay.isSelected()) {
                    map.put("payChannel", "upacp");
                }

                LogUtils.d("tradeOrderId:" + tradeOrderId + "  deliveryAddressId:" + deliveryAddressId + "  message:" + mViewHolder.mEtMessage.getText().toString().trim());

                // The progress overlay stays until a response, success or failure, switches back to content.
                mViewHolder.mStateLayout.showProgress();

                // The payment SDK starts only after the server confirms, and the channel is read
                // again from the switchers when the response arrives.
                HttpHelper.confirmOrder(this, map, new OnHttpListener<ConfirmOrderBean>() {
                    @Override
                    public void onSuccess(ConfirmOrderBean data) {

                        mViewHolder.mStateLayout.showContent();
                        //微信
                        if (mViewHolder.mSwitcherWechat.isSelected()) {
                            // WeChat and Alipay receive the whole response; UnionPay gets only the
                            // transaction number from its credential.
                            PayUtils.single.weChatPayment(data, ActivityBuyRight.this);
                        } else if (mViewHolder.mSwitcherAlibaba.isSelected()) {
                            //支付宝
                            PayUtils.single.alipay(data, ActivityBuyRight.this, token);
                        } else if (mViewHolder.switcherUnionPay.isSelected()) {
                            //银联
                            PayUtils.single.uPPay(ActivityBuyRight.this, data.getData().getCredential().getUpacpBean().getTn());
                        }
                    }

                    @Override
                    public void onFailure(BaseException baseException) {
                        // Super keeps the base failure handling, then the overlay is removed so
                        // the user can try again.
                        super.onFailure(baseException);
                        mViewHolder.mStateLayout.showContent();
                    }
                });
            }
        });
        mViewHolder.relativeCoupon.setOnClickListener(v -> {
            // The picker opens only when the coupon label does not contain 无可用.
            if (!mViewHolder.mTvCoupan.getText().toString().contains("无可用")) {
                // The same picker and result as on ActivitySettlement: [0] the coupon id, [1] its amount.
                startActivityWithCallback(ActivitySettlement.couponIntent(this, mDetailBean, couponId), new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (data != null) {
                            String[] strs = data.getStringArrayExtra("data");
                            // couponId is overwritten by the picker's choice and is used by the
                            // next confirm request.
                            couponId = strs[0];
                            // showCoupon receives mPrice + currentFreight as its base, for example
                            // 100 + 10 = 110, and its return value becomes couponPrice.
                            couponPrice = ActivitySettlement.showCoupon(ActivityBuyRight.this, strs[1], mViewHolder.mTvCoupan, mViewHolder.mTextPriceInf, mPrice + currentFreight);
                        }
                    }
                });
            }
        });
        mViewHolder.pickNumber.setmOnPickerListener(new CustomPickerNumber.OnPickerListener() {
            @Override
            public void onClickItem(View v, int count_) {
                LogUtils.d("count:" + count_);

                Map<String, String> map = new HashMap<String, String>();
                // The id of the first goods line in mDetailBean identifies what to change, so this
                // needs a completed details load.
                map.put("tradeOrderGoodsId", mDetailBean.getData().getTradeOrder().getGoodsList().get(0).getId() + "");
                map.put("num", count_ + "");
                showLoading();
                HttpHelper.preOrderModify(getApplicationContext(), map, new OnHttpListener<BaseResq>() {
                    @Override
                    public void onSuccess(BaseResq data) {
                        dismissDialog();
                        // After the server accepts the new quantity, initData reloads the
                        // addresses and details so every price reflects it.
                        initData();
                    }

                });

            }

        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(status)) {
            LogUtils.d("status不为空");
            Intent intent = new Intent(this, ActivityBuyRight.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 1 is passed, with the token, to PayUtils.uPPyResult, even
        // when the data intent is null.
        if (resultCode != 1) {
            PayUtils.single.uPPyResult(this, token, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle here keeps it from pointing at a destroyed screen.
        sActivityBuyRight = null;
        TCAgent.onPageEnd(this, "立即购买订单详情");
    }


    class ViewHolder {

        @Bind(R.id.viewStatue)                  View viewStatue;
        @Bind(R.id.viewBotton)                  View viewBotton;
        @Bind(R.id.return_back)                 ImageView mReturnBack;
        @Bind(R.id.text_title)                  TextView mTextTitle;
        @Bind(R.id.linaer_RootView)             LinearLayout linearRootView;
        @Bind(R.id.state_layout)                SateTransLayout mStateLayout;
        @Bind(R.id.text_price_inf)              TextView mTextPriceInf;
        /**
         * The scroll view id comes from the R class of cn.smssdk_ju, not the app's R.
         */
        @Bind(cn.smssdk_ju.R.id.scrollView)     ScrollView mScrollView;
        @Bind(R.id.relative_AddressInfo)        RelativeLayout mRelativeAddressInfo;
        @Bind(R.id.receive_Name)                TextView mReceiveName;
        @Bind(R.id.tv_PhoneNumber)              TextView mTvPhoneNumber;
        @Bind(R.id.tv_Address)                  TextView mTvAddress;
        @Bind(R.id.relative_NUllInfo)           RelativeLayout mRelativeNUllInfo;
        @Bind(R.id.tv_Add_Address)              TextView mTvAddAddress;
        @Bind(R.id.tv_Freight)                  TextView mTvFreight;
        @Bind(R.id.relative_Freight)            RelativeLayout relativeFreight;
        @Bind(R.id.relative_Coupon)             RelativeLayout relativeCoupon;
        @Bind(R.id.tv_Coupan)                   TextView mTvCoupan;
        @Bind(R.id.tv_yiyouhui)                 TextView mTvYiyouhui;
        @Bind(R.id.switcher_wechat)             CustomCheckImageView mSwitcherWechat;
        @Bind(R.id.et_Message)                  EditText mEtMessage;
        @Bind(R.id.switcher_Alibaba)            CustomCheckImageView mSwitcherAlibaba;
        @Bind(R.id.switcher_UnionPay)           CustomCheckImageView switcherUnionPay;
        @Bind(R.id.tv_pay)                      TextView  mTvPay;
        @Bind(R.id.boundimageView)              RoundImageView boundView;
        @Bind(R.id.tv_Name)                     TextView tvName;
        @Bind(R.id.tv_Material)                 TextView tvMaterial;
        @Bind(R.id.tv_Prices)                   TextView tvPrices;
        @Bind(R.id.number_picker)               CustomPickerNumber pickNumber;

        /**
         * Views are looked up in the activity itself, so the holder is created in initView rather
         * than at field initialization.
         */
        ViewHolder(Activity act) {
            ButterKnife.bind(this, act);
        }

    }
}

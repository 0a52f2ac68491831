/*
 * Runs a single order's confirm screen: it loads the order named by the intent's "data" extra,
 * lets the user pick address, coupon, quantity and payment method, and submits it. Every resume
 * starts one chain: getOrderDetails fills the product rows and price, then getAddress picks the
 * shown address, then getMyCoupons sets the coupon hint and ends the progress view; a failure at
 * any step shows the offline view, and retry reruns the chain. The chain shares its state in
 * fields: mData and mCustomOrderItem come from the details, while mAddressId and mCouponId come
 * from user picks or the address list. Submitting runs activeOrder, which needs mAddressId, then
 * either starts Alipay and opens order detail, or calls confirmOrder.
 */
package com.taltarex.module.order.confirm;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.ALog;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.addbean.autils.utils.ResultActivityListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqActiveOrder;
import com.taltarex.entity.response.RespActiveOrder;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespConfirmOrder;
import com.taltarex.entity.response.RespMyCouponList;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.module.address.ActivityAddressEdit;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.module.cart.ActivityMyCoupons;
import com.taltarex.module.order.ActivityOrderDetail;
import com.taltarex.tenqu.PriceStrategy;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.pay.AliPayHelper;
import com.taltarex.tenqu.pay.alipay.PayResult;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.CustomOrderItem;
import com.taltarex.widgets.CustomProductNumberPicker;
import com.taltarex.widgets.SateTransLayout;

import java.text.DecimalFormat;

/**
 * Implementing OnLoadingListener lets the state layout's offline view call onRetry, which restarts
 * the whole load chain.
 */
public class ActivityOrderConfirmSingle extends BaseActivity implements
        SateTransLayout.OnLoadingListener {

    /**
     * initView stores the instance being set up here, so the field holds the most recently
     * initialized screen; nothing in this class resets it.
     */
    public static ActivityOrderConfirmSingle _activityOrderConfirmSingle;

    private ViewHolder mViewHolder;

    /**
     * This order number is read once from the intent. It is sent with the detail request and with
     * activeOrder, and it is passed on to the order detail screen after an Alipay payment.
     */
    private String mOrderNo;
    private ABitmapUtils mBmpUtils;
    /**
     * getOrderDetails sets this to the last row it added. The price shown by updateInfs and the
     * count from the picker both go through this one row, so with several goods only the last one
     * drives them.
     */
    private CustomOrderItem mCustomOrderItem;

    /**
     * This stays null until the first detail load succeeds, and getOrderDetails uses that null to
     * tell a first load from a reload. The Alipay branch of activeOrder iterates its goods.
     */
    private RespOrderDetail.DataBean mData;
    private float mPrice;
    /**
     * Holds the address id as a string, or null while none is chosen. activeOrder refuses to
     * submit while it is null.
     */
    private String mAddressId = null;
    /**
     * activeOrder sends the coupon only when this is non-empty, so null means no coupon.
     */
    private String mCouponId = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm_single;
    }

    @Override
    protected void initView() {
        _activityOrderConfirmSingle = this;
        mViewHolder = new ViewHolder(this);
        mBmpUtils = new ABitmapUtils(this);
        // getStringExtra returns null when the extra is absent, and that null would then be used
        // as the order number.
        mOrderNo = getIntent().getStringExtra("data");
        ALog.e(mOrderNo);
        // Listeners attach to the ViewHolder's views, so the holder must be built first.
        bindEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from the address or
        // coupon screens. getAddress keeps the user's address if it is still listed.
        getOrderDetails();
    }

    private void bindEvent() {
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes in onOver, so the screen closes only after the scale
                // animation ends.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        ActivityOrderConfirmSingle.this.finish();
                    }
                });
            }
        });

        mViewHolder.layoutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "return_data" flag asks the list screen for a result. The callback below
                // handles it.
                Intent intent = new Intent(ActivityOrderConfirmSingle.this, ActivityAddressList.class);
                intent.putExtra("return_data", true);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // When an address comes back it is shown at once as location plus area.
                        // Otherwise the list is fetched again, and getAddress then keeps the
                        // current id or falls back to the first entry.
                        if (data != null && data.getSerializableExtra("data") != null) {
                            RespAddress.DataBean item = (RespAddress.DataBean) data
                                    .getSerializableExtra("data");
                            mAddressId = "" + item.getId();
                            mViewHolder.layoutAddress.setVisibility(View.VISIBLE);
                            mViewHolder.layoutNoaddress.setVisibility(View.GONE);
                            mViewHolder.textName.setText(item.getName());
                            mViewHolder.textAddress.setText(item.getLocation()
                                    + " " + item.getArea());
                            mViewHolder.textPhone.setText(item.getMobile());
                        } else {
                            getAddress();
                        }

                    }
                });
            }
        });

        mViewHolder.layoutNoaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the edit screen from the no-address state. Its result is handled
                // exactly as the list screen's result above.
                Intent intent = new Intent(ActivityOrderConfirmSingle.this, ActivityAddressEdit.class);
                intent.putExtra("return_data", true);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (data != null && data.getSerializableExtra("data") != null) {
                            RespAddress.DataBean item = (RespAddress.DataBean) data
                                    .getSerializableExtra("data");
                            mAddressId = "" + item.getId();
                            mViewHolder.layoutAddress.setVisibility(View.VISIBLE);
                            mViewHolder.layoutNoaddress.setVisibility(View.GONE);
                            mViewHolder.textName.setText(item.getName());
                            mViewHolder.textAddress.setText(item.getLocation()
                                    + " " + item.getArea());
                            mViewHolder.textPhone.setText(item.getMobile());
                        } else {
                            getAddress();
                        }
                    }
                });
            }
        });

        // The two switches are kept opposite: selecting Alipay deselects WeChat and the reverse,
        // so activeOrder's choice of pay id follows a single switch.
        mViewHolder.switcherAlipay.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean selected) {
                mViewHolder.switcherWechat.setSelected(!selected);
            }
        });

        mViewHolder.switcherWechat.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean selected) {
                mViewHolder.switcherAlipay.setSelected(!selected);
            }
        });

        // A coupon result only records the id; the coupon text and price are not updated. If no
        // coupon comes back, the previous mCouponId stays.
        mViewHolder.layoutCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderConfirmSingle.this, ActivityMyCoupons.class);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (data != null && data.getSerializableExtra("data") != null) {
                            RespMyCouponList.DataBean item = (RespMyCouponList.DataBean) data.getSerializableExtra("data");
                            mCouponId = "" + item.getId();
                        }
                    }
                });
            }
        });

        mViewHolder.numberPicker.setmOnPickerListener(new CustomProductNumberPicker.OnPickerListener() {
            @Override
            public void onClickItem(View view, int count) {

                // A row exists only after the details have loaded. The new count goes to that row
                // before the price is recomputed from it.
                if (mCustomOrderItem != null) {
                    mCustomOrderItem.setCount(count);
                }
                updateInfs();
            }
        });

        mViewHolder.textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting waits for the press animation to finish.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        activeOrder();
                    }
                });


            }
        });
    }

    /**
     * Builds the order request from the current picks. payId is "1" when the Alipay switch is
     * selected and "2" otherwise, num is the picker count, and the coupon is added only if one was
     * chosen. The progress view stays up until the response arrives.
     */
    private void activeOrder() {

        if (mAddressId == null) {
            Toast.makeText(this, "您未指定收货地址！", Toast.LENGTH_SHORT).show();
            return;
        }

        mViewHolder.stateLayout.showProgress();
        ReqActiveOrder data = new ReqActiveOrder();
        data.setAddressId(mAddressId);
        data.setPayId(mViewHolder.switcherAlipay.isSelected() ? "1" : "2");
        data.setOrderNo(mOrderNo);
        data.setNum("" + mViewHolder.numberPicker.getmCount());
        if (!TextUtils.isEmpty(mCouponId)) {
            data.setCouponId(mCouponId);
        }

        // On success the Alipay switch picks the path again: Alipay payment, or server
        // confirmation using the order number the response returns.
        HttpHelper.activeOrder(ActivityOrderConfirmSingle.this, data, new OnHttpListener<RespActiveOrder>() {
            @Override
            public void onSuccess(RespActiveOrder data) {
                mViewHolder.stateLayout.showContent();

                if (mViewHolder.switcherAlipay.isSelected()) {
                    String names = "";
                    String des = "";
                    for (RespOrderDetail.DataBean.GoodinfosBean bean : mData.getGoodinfos()) {
                        names += bean.getName() + " ";
                        des += bean.getTextureName() + " ";
                    }
                    // A result status equal to "9000" shows the success toast, and any other
                    // status shows the failure toast. Either way the order detail screen opens for
                    // mOrderNo and this screen finishes.
                    AliPayHelper.aliPay("", ActivityOrderConfirmSingle.this, new AliPayHelper.OnPayResultListener() {
                        @Override
                        public void OnPayResult(PayResult result) {

                            if (TextUtils.equals(result.getResultStatus(), "9000")) {
                                Toast.makeText(getBaseContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getBaseContext(), "支付失败！", Toast.LENGTH_SHORT).show();
                            }

                            Intent intent = new Intent(ActivityOrderConfirmSingle.this, ActivityOrderDetail.class);
                            intent.putExtra("data", mOrderNo);
                            startActivity(intent);
                            finish();

                            ULog.e(result);
                        }
                    });
                } else {
                    confirmOrder(data.getData().getOrderNo());
                }

            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.stateLayout.showContent();
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * pay_info is the order number returned by activeOrder. Success only restores the content view
     * and does not navigate.
     */
    private void confirmOrder(String pay_info) {
        // Both success and failure hide the progress shown here.
        mViewHolder.stateLayout.showProgress();
        HttpHelper.confirmOrder(getBaseContext(), pay_info, new OnHttpListener<RespConfirmOrder>() {
            @Override
            public void onSuccess(RespConfirmOrder data) {
                mViewHolder.stateLayout.showContent();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.stateLayout.showContent();
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getOrderDetails() {
        // This progress view stays up through the address and coupon requests. getMyCoupons ends
        // it on success, and any failure in the chain replaces it with the offline view.
        mViewHolder.stateLayout.showProgress();

        HttpHelper.getOrderDetail_low(ActivityOrderConfirmSingle.this, mOrderNo, new OnHttpListener<RespOrderDetail>() {
            @Override
            public void onSuccess(RespOrderDetail data) {

                // The rows are cleared first so that a reload does not stack a second copy of each
                // product row.
                mViewHolder.layoutProductContent.removeAllViews();
                // On a reload the count the user has picked stays; only the first load takes the
                // order's count.
                boolean reload = mData != null;
                mData = data.getData();
                for (RespOrderDetail.DataBean.GoodinfosBean bean : data.getData().getGoodinfos()) {
                    mCustomOrderItem = getItemView(bean);
                    mViewHolder.layoutProductContent.addView(mCustomOrderItem);
                    if (reload) {
                        mCustomOrderItem.setCount(mViewHolder.numberPicker.getmCount());
                    } else {
                        // parseInt throws on a non-numeric count. With several goods the picker
                        // ends up holding the last good's count.
                        mViewHolder.numberPicker.setmCount(Integer.parseInt(bean.getNum()));
                    }
                }
                // updateInfs reads mCustomOrderItem, which is set by the loop above.
                updateInfs();

                getAddress();
            }

            @Override
            public void onFailure(BaseException e) {
                e.printStackTrace();
                // The offline view's retry calls onRetry, which restarts this method.
                mViewHolder.stateLayout.showOffline(ActivityOrderConfirmSingle.this);
            }
        });
    }

    /**
     * 取收货地址列表，第一个作为默认地址，然后取优惠券
     */
    private void getAddress() {
        HttpHelper.getAddressList(this, new OnHttpListener<RespAddress>() {
            @Override
            public void onSuccess(RespAddress data) {
                // A missing or empty list shows the add-address row in place of the address row.
                if (data.getData() == null || data.getData().isEmpty()) {
                    mViewHolder.layoutAddress.setVisibility(View.GONE);
                    mViewHolder.layoutNoaddress.setVisibility(View.VISIBLE);
                } else {
                    // The first address is the default, and the loop replaces it with the entry
                    // whose id string equals mAddressId. For example, ids 5 and 8 with mAddressId
                    // "8" pick 8, while mAddressId null picks 5 and sets it to "5".
                    RespAddress.DataBean item = data.getData().get(0);
                    for (RespAddress.DataBean bean : data.getData()) {
                        if (("" + bean.getId()).equals(mAddressId)) {
                            item = bean;
                        }
                    }
                    mAddressId = "" + item.getId();
                    mViewHolder.layoutAddress.setVisibility(View.VISIBLE);
                    mViewHolder.layoutNoaddress.setVisibility(View.GONE);
                    mViewHolder.textName.setText(item.getName());
                    mViewHolder.textAddress.setText(item.getProvinceName() + " " + item.getCityName() + " " + item.getCountyName());
                    mViewHolder.textPhone.setText(item.getMobile());
                }
                // Coupons are fetched whether or not an address was found, so the chain always
                // reaches its last step.
                getMyCoupons();
            }

            @Override
            public void onFailure(BaseException e) {
                e.printStackTrace();
                mViewHolder.stateLayout.showOffline(ActivityOrderConfirmSingle.this);
            }
        });
    }

    private void getMyCoupons() {
        HttpHelper.getMyCouponList(getBaseContext(), new OnHttpListener<RespMyCouponList>() {
            @Override
            public void onSuccess(RespMyCouponList data) {
                // Only a null list gets the no-coupon text. An empty but non-null list still shows
                // the prompt to pick a coupon.
                mViewHolder.stateLayout.showContent();
                if (data.getData() == null) {
                    mViewHolder.textCoupon.setText("没有可用的优惠券");
                } else {
                    mViewHolder.textCoupon.setText("点击选择优惠券");
                }
            }

            @Override
            public void onFailure(BaseException e) {
                e.printStackTrace();
                mViewHolder.stateLayout.showOffline(ActivityOrderConfirmSingle.this);
            }
        });
    }

    /**
     * Takes the row's price, applies PriceStrategy's discount and splits the result into whole
     * units and two-digit cents for the text_attle_price template, which is rendered as HTML. For
     * example, 12.5 gives "12" and (int)(1250 - 1200) = 50, so "50".
     */
    private void updateInfs() {

        float price = mCustomOrderItem.getmPrice();
        String exchange = getResources().getString(R.string.text_attle_price);
        float priceOriginal = price;
        price = PriceStrategy.getPreferentialPrice(getBaseContext(), price);
        String integerStr = String.valueOf((int) price);
        String floatStr = String.format("%02d", (int) ((price * 100) - ((int) price) * 100));
        String inf = String.format(exchange, integerStr, floatStr);
        mViewHolder.textPrice.setText(Html.fromHtml(inf));

        // The ".00" pattern always shows two decimals, so an original price of 20 with a
        // discounted 18 reads 20.00 original and 2.00 saved.
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        String s = String.format("原价 ￥%s  已优惠 ￥%s", decimalFormat.format(priceOriginal), decimalFormat.format(priceOriginal - price));
        // Strings of 30 or more characters are cut to 29 plus an ellipsis, so the shown text is
        // never longer than 30 characters.
        mViewHolder.textPriceInf.setText(s.length() >= 30 ? s.substring(0, 29) + "…" : s);

        mViewHolder.textAds.setText("尊贵定制，" + PriceStrategy.getPreferentialPriceString(getBaseContext()));
    }

    /**
     * Every row shares the activity's single ABitmapUtils for its images.
     */
    private CustomOrderItem getItemView(RespOrderDetail.DataBean.GoodinfosBean data) {
        return new CustomOrderItem(this, data, mBmpUtils);
    }

    @Override
    public void onRetry(View v) {
        getOrderDetails();
    }

    /**
     * Holds the screen's widgets. Its package-private fields are filled by the matching ViewBinder
     * when ButterKnife.bind runs.
     */
    public class ViewHolder {

        @Bind(R.id.text_title_back)
        ImageView textTitleBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.text_name)
        TextView textName;
        @Bind(R.id.text_address)
        TextView textAddress;
        @Bind(R.id.text_phone)
        TextView textPhone;
        @Bind(R.id.image_arr_1)
        ImageView imageArr1;
        @Bind(R.id.layout_address)
        RelativeLayout layoutAddress;
        @Bind(R.id.text_no_address_inf)
        TextView textNoAddressInf;
        @Bind(R.id.layout_noaddress)
        RelativeLayout layoutNoaddress;
        @Bind(R.id.layout_address_content)
        FrameLayout layoutAddressContent;
        @Bind(R.id.text_inf)
        TextView textInf;
        @Bind(R.id.layout_product_content)
        LinearLayout layoutProductContent;
        @Bind(R.id.number_picker)
        CustomProductNumberPicker numberPicker;
        @Bind(R.id.layout_number)
        RelativeLayout layoutNumber;
        @Bind(R.id.text_delivery)
        TextView textDelivery;
        @Bind(R.id.layout_delivery)
        RelativeLayout layoutDelivery;
        @Bind(R.id.text_ads)
        TextView textAds;
        @Bind(R.id.image_arr_3)
        ImageView imageArr3;
        @Bind(R.id.text_coupon)
        TextView textCoupon;
        @Bind(R.id.layout_coupon)
        RelativeLayout layoutCoupon;
        @Bind(R.id.switcher_wechat)
        CustomCheckImageView switcherWechat;
        @Bind(R.id.layout_wechatpay)
        LinearLayout layoutWechatpay;
        @Bind(R.id.switcher_alipay)
        CustomCheckImageView switcherAlipay;
        @Bind(R.id.layout_alipay)
        LinearLayout layoutAlipay;
        @Bind(R.id.text_price)
        TextView textPrice;
        @Bind(R.id.text_price_inf)
        TextView textPriceInf;
        @Bind(R.id.text_submit)
        TextView textSubmit;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;

        /**
         * Binding happens in the constructor, so an id missing from the activity's layout fails
         * when the holder is created.
         */
        ViewHolder(Activity view) {
            ButterKnife.bind(this, view);
        }

        private String mAddressId = null;
    }
}

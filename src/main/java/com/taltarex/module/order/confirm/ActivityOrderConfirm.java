/*
 * Shows the confirmation screen for the shopping-cart lines passed in the intent, then creates the
 * order and starts payment. initView binds the views, builds a horizontal thumbnail list from the
 * cart lines, wires the click handlers and fills in the count and price texts. onResume loads a
 * default address and then the coupon status, one request after the other. The chosen address id
 * and coupon id are kept in fields and read by addToOrder. addToOrder posts the order, then either
 * starts an Alipay payment or confirms the order directly, depending on which payment switcher is
 * selected.
 */
package com.taltarex.module.order.confirm;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqOrderFromCart;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespConfirmOrder;
import com.taltarex.entity.response.RespMyCouponList;
import com.taltarex.entity.response.PreOrderDetailsBean;
import com.taltarex.entity.response.RespOrderFromCart;
import com.taltarex.entity.response.RespShoppingCartList;
import com.taltarex.module.address.ActivityAddressEdit;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.module.cart.ActivityMyCoupons;
import com.taltarex.module.order.ActivityOrderDetail;
import com.taltarex.module.order.ActivityProductList;
import com.taltarex.tenqu.PriceStrategy;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.pay.AliPayHelper;
import com.taltarex.tenqu.pay.alipay.PayResult;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.SateTransLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityOrderConfirm extends BaseActivity {
    /**
     * Adapter over mData. initImageList creates it, and that must happen before setCratData
     * notifies it and before bindEvent attaches its item listener.
     */
    private MultiRecyclerAdapter mAdpater;
    private ABitmapUtils mBmpUtils;
    private ViewHolder mViewHolder;
    /**
     * Cart lines taken from the "data" intent extra. The count, the prices, the product list and
     * the order request all read them, so the extra has to be present.
     */
    private RespShoppingCartList mCartList;
    /**
     * Static reference to the running instance; initView sets it, and each new instance overwrites
     * it.
     */
    public static ActivityOrderConfirm _activityOrderConfirm;
    /**
     * Id of the address sent with the order, held as a string. Null means no address is chosen:
     * onResume then loads one, and addToOrder refuses to submit.
     */
    private String mAddressId = null;
    /**
     * Adapter rows, one per cart line, each wrapping the cart bean together with the item layout
     * id.
     */
    private List<ItemMate> mData = new ArrayList<>();
    /**
     * Coupon picked on the coupon screen; it is added to the order request only when non-empty.
     */
    private String mCouponId = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm_order;
    }

    @Override
    protected void initView() {
        _activityOrderConfirm = this;
        // The views are bound first because every later step reads them through this holder.
        mViewHolder = new ViewHolder(this);
        mBmpUtils = new ABitmapUtils(this);
        mCartList = (RespShoppingCartList) getIntent().getSerializableExtra("data");
        ALog.e(mCartList);

        // Order matters here. The adapter must exist before setCratData calls notifyDataSetChanged
        // and before bindEvent sets its item listener. updateInfs sums prices from mData, which
        // setCratData fills.
        initImageList();
        setCratData();
        bindEvent();
        updateInfs();
    }

    @Override
    protected void onResume() {
        // The address is loaded on resume only while none is chosen, so a picked address is kept.
        super.onResume();
        if (mAddressId == null) {
            getAddress();
        }
    }

    private void getAddress() {
        // Progress stays up through both the address and coupon requests; only the coupon
        // callbacks return the layout to content.
        mViewHolder.stateLayout.showProgress();
        HttpHelper.getAddressList(this, new OnHttpListener<RespAddress>() {
            @Override
            public void onSuccess(RespAddress data) {
                // With no saved address the placeholder layout is shown and mAddressId stays null,
                // so ordering is blocked until an address is set.
                if (data.getData() == null || data.getData().isEmpty()) {
                    mViewHolder.layoutAddress.setVisibility(View.GONE);
                    mViewHolder.layoutNoaddress.setVisibility(View.VISIBLE);
                } else {
                    // Only the first saved address is used; its numeric id is turned into a
                    // string, e.g. 42 becomes "42".
                    RespAddress.DataBean dataBean = data.getData().get(0);
                    mAddressId = dataBean.getId() + "";
                    mViewHolder.layoutAddress.setVisibility(View.VISIBLE);
                    mViewHolder.layoutNoaddress.setVisibility(View.GONE);
                    mViewHolder.textName.setText(dataBean.getName());
                    mViewHolder.textAddress.setText(dataBean.getProvinceName() + " " + dataBean.getCityName() + " " +
                            dataBean.getCountyName());
                    mViewHolder.textPhone.setText(dataBean.getMobile());
                }

                // The coupon request runs after a successful address load and also after a failed
                // one, so the progress shown above is cleared in both cases.
                getMyCoupons();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                getMyCoupons();
            }
        });
    }

    private void getMyCoupons() {
        HttpHelper.getMyCouponList(getBaseContext(), new OnHttpListener<RespMyCouponList>() {
            @Override
            public void onSuccess(RespMyCouponList data) {
                mViewHolder.stateLayout.showContent();
                // A null coupon list shows the no-coupons text; an empty but non-null list still
                // shows the prompt to pick one.
                if (data.getData() == null) {
                    mViewHolder.textCoupon.setText("没有可用的优惠券");
                } else {
                    mViewHolder.textCoupon.setText("点击选择优惠券");
                }
            }

            @Override
            public void onFailure(BaseException e) {
                mViewHolder.stateLayout.showContent();
                super.onFailure(e);
            }
        });
    }

    private void updateInfs() {
        // The count is the number of cart lines, not the sum of quantities: two lines with
        // quantities 3 and 1 show 2.
        mViewHolder.textNumber.setText("共 " + mCartList.getData().size() + " 件商品");
        float price = 0.0f;
        // Sums now price times quantity over the rows, e.g. 19.9 × 2 plus 10 × 1 gives about 49.8
        // in float arithmetic.
        for (ItemMate mate : mData) {
            RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) mate.getmData();
            price += bean.getNowPrice() * bean.getNum();
        }

        String exchange = getResources().getString(R.string.text_attle_price);
        float priceOriginal = price;
        // The strategy's price replaces price, while priceOriginal keeps the plain sum for the
        // breakdown line below.
        price = PriceStrategy.getPreferentialPrice(getBaseContext(),price);
        // Splits the price into whole and two-digit fractional parts. For 12.5 the whole part is
        // "12" and 1250 - 1200 = 50 gives "50"; for 12.05 the %02d padding turns 5 into "05".
        String integerStr = String.valueOf((int)price);
        String floatStr = String.format("%02d", (int)(price * 100f - (int)price * 100));
        // The resource string is used as a format taking the whole and fractional parts, and the
        // result is rendered as HTML.
        String inf = String.format(exchange,integerStr,floatStr);
        mViewHolder.textPrice.setText(Html.fromHtml(inf));

        DecimalFormat decimalFormat = new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

        // Shows the original total and the difference from the strategy's price, each with two
        // decimals, e.g. 49.8 and 44.82 give 49.80 and 4.98.
        String priceText = String.format("原价 ￥%s  已优惠 ￥%s",decimalFormat.format(priceOriginal),
                decimalFormat.format(priceOriginal - price));

        // Text of 30 or more characters is cut to its first 29 characters plus an ellipsis, so the
        // line stays within 30 characters.
        mViewHolder.textPriceInf.setText(priceText.length() >= 30 ? priceText.substring(0, 29) + "…" : priceText);
        mViewHolder.textAds.setText("尊贵个性定制，" + PriceStrategy.getPreferentialPriceString(getBaseContext()));
    }

    private void setCratData() {
        // Rebuilds the rows from the cart; because mData is cleared first, calling this again does
        // not duplicate rows.
        List<RespShoppingCartList.DataBean> mCarts = mCartList.getData();
        mData.clear();
        for (RespShoppingCartList.DataBean bean : mCarts) {
            mData.add(new ItemMate(R.layout.view_order_confirm_item, bean));
        }

        mAdpater.notifyDataSetChanged();
    }

    /**
     * The cart lines in the form the product list reads: an ArrayList of order goods.
     */
    private ArrayList<PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean> goodsList() {
        ArrayList<PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean> goods = new ArrayList<>();
        for (RespShoppingCartList.DataBean bean : mCartList.getData()) {
            goods.add(new PreOrderDetailsBean.DataBean.TradeOrderBean.GoodsListBean(bean.getName(), bean.getTextureName(), bean.getNowPrice(), bean.getNum(), bean.getImgUrl()));
        }
        return goods;
    }

    private void initImageList() {
        mAdpater = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // Each row's image URL gets "@p" plus the file type appended, unless the type
                // equals "xxx".
                RespShoppingCartList.DataBean bean = (RespShoppingCartList.DataBean) data.getmData();
                mBmpUtils.load(holder.getImageView(R.id.image_view), bean.getImgUrl() +
                        (bean.getFileType().equals("xxx") ? "" : "@p" + bean.getFileType()));
            }
        };
        // Thumbnails scroll horizontally in cart order.
        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewHolder.recyclerView.setAdapter(mAdpater);
    }

    private void bindEvent() {
        // The back button finishes the activity only after its scale animation ends.
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View view) {
                        finish();
                    }
                });
            }
        });

        //选择地址
        mViewHolder.layoutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderConfirm.this, ActivityAddressList.class);
                // The callback reads the picked address from the result's "data" extra; without
                // one it reloads the address list.
                intent.putExtra("return_data", true);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // No result data means nothing was picked, so the address is fetched
                        // again, which selects the first saved address.
                        if (data == null || data.getSerializableExtra("data") == null) {
                            getAddress();
                            return;
                        }
                        RespAddress.DataBean dataBean = (RespAddress.DataBean) data.getSerializableExtra("data");
                        mAddressId = dataBean.getId() + "";
                        mViewHolder.layoutAddress.setVisibility(View.VISIBLE);
                        mViewHolder.layoutNoaddress.setVisibility(View.GONE);
                        mViewHolder.textName.setText(dataBean.getName());
                        // A picked address shows location and area, while a fetched one shows
                        // province, city and county names.
                        mViewHolder.textAddress.setText(dataBean.getLocation() + " " + dataBean.getArea());
                        mViewHolder.textPhone.setText(dataBean.getMobile());
                    }
                });
            }
        });

        //添加地址
        mViewHolder.layoutNoaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderConfirm.this, ActivityAddressEdit.class);
                intent.putExtra("return_data", true);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // As with the address list, a result without data falls back to reloading
                        // saved addresses.
                        if (data == null || data.getSerializableExtra("data") == null) {
                            getAddress();
                            return;
                        }
                        RespAddress.DataBean dataBean = (RespAddress.DataBean) data.getSerializableExtra("data");
                        mViewHolder.layoutAddress.setVisibility(View.VISIBLE);
                        mViewHolder.layoutNoaddress.setVisibility(View.GONE);
                        mViewHolder.textName.setText(dataBean.getName());
                        mViewHolder.textAddress.setText(dataBean.getLocation() + " " + dataBean.getArea());
                        mViewHolder.textPhone.setText(dataBean.getMobile());
                    }
                });
            }
        });

        // Each state change of one switcher sets the other to the opposite state, so the pair acts
        // as a single choice. The selected one decides the payment id in addToOrder.
        mViewHolder.switcherAlipay.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean currentState) {
                mViewHolder.switcherWechat.setSelected(!currentState);
            }
        });

        mViewHolder.switcherWechat.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean currentState) {
                mViewHolder.switcherAlipay.setSelected(!currentState);
            }
        });

        // The thumbnail row and each single thumbnail both open the product list with a freshly
        // built list of all cart lines, not just the tapped one.
        mViewHolder.layoutThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderConfirm.this, ActivityProductList.class);
                intent.putExtra("data", goodsList());
                startActivity(intent);
            }
        });

        mAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position, ItemMate data) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View view) {
                        super.onOver(view);
                        Intent intent = new Intent(ActivityOrderConfirm.this, ActivityProductList.class);
                        intent.putExtra("data", goodsList());
                        startActivity(intent);
                    }
                });
            }
        });

        //选择优惠券
        mViewHolder.layoutCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderConfirm.this,ActivityMyCoupons.class);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // A null result keeps the previous coupon choice; otherwise the returned
                        // coupon's id replaces it.
                        if (null != data) {
                            RespMyCouponList.DataBean dataBean = (RespMyCouponList.DataBean) data.getSerializableExtra("data");
                            mCouponId = dataBean.getId()+"";
                        }
                    }
                });
            }
        });

        mViewHolder.textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission starts only after the press animation ends.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View view) {
                        super.onOver(view);
                        addToOrder();
                    }
                });
            }
        });
    }

    private void addToOrder() {

        // Without an address nothing is sent; only a toast is shown.
        if (mAddressId == null) {
            Toast.makeText(this, "您未指定收货地址！", Toast.LENGTH_SHORT).show();
            return;
        }
        mViewHolder.stateLayout.showProgress();
        ReqOrderFromCart reqOrderFromCart = new ReqOrderFromCart();
        reqOrderFromCart.setAddressId(mAddressId);
        String shopNos = "";
        // Joins shop numbers with commas and then drops the trailing comma, so shops "a" and "b"
        // give "a,b".
        for (RespShoppingCartList.DataBean bean : mCartList.getData()) {
            shopNos += bean.getShopNo() + ",";
        }
        reqOrderFromCart.setShopNos(shopNos.substring(0, shopNos.length() - 1));
        // Payment id is "1" when Alipay is selected and "2" otherwise.
        reqOrderFromCart.setPayId(mViewHolder.switcherAlipay.isSelected() ? "1" : "2");
        if (!TextUtils.isEmpty(mCouponId)) {
            reqOrderFromCart.setCouponId(mCouponId);
        }
        HttpHelper.addOrderFromCart(this, reqOrderFromCart, new OnHttpListener<RespOrderFromCart>() {
            @Override
            public void onSuccess(final RespOrderFromCart data) {
                // The order-created toast at the end of this callback shows as soon as the order
                // exists, before any payment result arrives.
                mViewHolder.stateLayout.showContent();
                if (mViewHolder.switcherAlipay.isSelected()) {
                    AliPayHelper.aliPay("", ActivityOrderConfirm.this, new AliPayHelper.OnPayResultListener() {
                        @Override
                        public void OnPayResult(PayResult payResult) {
                            // Only status "9000" counts as paid. Whatever the status, the order
                            // detail screen then opens with the new order number and this screen
                            // closes.
                            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                Toast.makeText(getBaseContext(),"支付成功！",Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getBaseContext(),"支付失败！",Toast.LENGTH_SHORT).show();
                            }
                            Intent intent = new Intent(ActivityOrderConfirm.this,ActivityOrderDetail.class);
                            intent.putExtra("data",data.getData().getOrderNo());
                            startActivity(intent);
                            finish();
                            ULog.e(payResult);
                        }
                    });
                }else {
                    // Without Alipay the new order is confirmed directly, and this screen stays
                    // open.
                    confirmOrder(data.getData().getOrderNo());
                }

                Toast.makeText(getBaseContext(), "生成订单成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(BaseException e) {
                // Shows the server's message and restores the content state, so the user can
                // submit again.
                super.onFailure(e);
                mViewHolder.stateLayout.showContent();
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                mViewHolder.stateLayout.showContent();
            }
        });
    }

    /**
     * Shows progress while confirming the order and returns to the content state on either result.
     */
    private void confirmOrder(String orderNo) {
        mViewHolder.stateLayout.showProgress();
        HttpHelper.confirmOrder(getBaseContext(), orderNo, new OnHttpListener<RespConfirmOrder>() {
            @Override
            public void onSuccess(RespConfirmOrder data) {
                mViewHolder.stateLayout.showContent();

            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.stateLayout.showContent();
            }
        });
    }

    /**
     * Holds the views of the confirmation layout. The constructor fills them from the given
     * activity, so that activity's content view must already contain every id below.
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
        @Bind(R.id.text_number)
        TextView textNumber;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.image_arr_2)
        ImageView imageArr2;
        @Bind(R.id.layout_thumb)
        LinearLayout layoutThumb;
        @Bind(R.id.text_delivery)
        TextView textDelivery;
        @Bind(R.id.layout_delivery)
        RelativeLayout layoutDelivery;
        @Bind(R.id.text_ads)
        TextView textAds;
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
        @Bind(R.id.layout_address_content)
        FrameLayout layoutAddressContent;

        ViewHolder(Activity activity) {
            // Binding goes through ActivityOrderConfirm$ViewHolder$$ViewBinder, which finds and
            // casts each annotated field.
            ButterKnife.bind(this, activity);
        }
    }
}

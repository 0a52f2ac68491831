/*
 * Shows one order's details and lets the user act on it. initView builds the ButterKnife holder.
 * initData then reads the order ids kept in BaseApplication statics and the cached user token, and
 * starts getOrderDetails. That request's success callback fills the texts and lets dealWithStatus
 * choose the status label and the visible action buttons. It also builds one row per goods item
 * and formats the paid amount. The handlers set in bindEvent send cancel, confirm, remind, delete
 * and reorder requests keyed by tradeOrderId, or open other screens; the pay and logistics
 * handlers read mData, which exists only after a successful load.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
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
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.OderDetailBean;
import com.taltarex.entity.response.RemindBean;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.coupon.ActivityGetMoreCoupon;
import com.taltarex.module.new_version3_0.bean.HuanXinGoodsOrOrder;
import com.taltarex.module.new_version3_0.utils.HuanXinUtils;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.JavaUtils;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.TextViewShowUitls;
import com.taltarex.widgets.CustomOrderItem;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.ViewOrderDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 订单详情界面
 */
public class ActivityOrderDetail extends BaseActivity implements SateTransLayout.OnLoadingListener {

    private RespOrderDetail mRespOrderDetail;
    private RespUserInfo mInfo;
    private CustomOrderItem mCustomOrderItem;
    /**
     * Taken from the cached user info in initData; sent with the remind and delete requests.
     */
    private String token;
    private int allPrice;
    /**
     * 订单状态回调接口
     */
    interface Status {
        void onStatus(int type, String orderno);
    }

    /**
     * Created first in initView; every handler and network callback reaches the views through it.
     */
    private ViewHolder mViewHolder;
    //订单号
    private String mOrderNo;
    private String mAddressId = null;
    /**
     * Image loader with a default placeholder, handed to each goods row in createView.
     */
    private UILLoader mLoader;
    private ABitmapUtils mBmpUtils;


    @Override
    protected int getLayoutId() {
        // The layout must contain every id the ViewHolder binds, since each binding is required.
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        // Binding happens in the ViewHolder constructor, so it must come before the immersive
        // setup, initData and bindEvent, which all read holder fields.
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);

        // initData only starts the request; listeners are attached right after, while the result
        // arrives later through the callback.
        initData();
        bindEvent();
    }

    /**
     * 初始化数据
     */
    private void initData() {
       // Both ids come from static fields on BaseApplication, not from the launching intent.
       // mOrderNo only goes to the comment screen, while tradeOrderId keys the detail request and
       // every action request.
       mOrderNo = BaseApplication.ORDER_NO;
       tradeOrderId = BaseApplication.tradeOrderId;
        mBmpUtils = new ABitmapUtils(this);
        // The token is read straight from the returned object on the next line, so cached user
        // info must already exist when this screen opens.
        mInfo = PreferencesTools.getObj(getApplicationContext(),"userInf",RespUserInfo.class,false);
        token = mInfo.getData().getToken();
        mLoader=new UILLoader(this,R.mipmap.default_detail_img);
        // Runs last so that tradeOrderId and mLoader are set before the request and the row
        // building use them.
        getOrderDetails();
    }


    private void bindEvent() {

        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // finish is called from the animation's end callback, so the screen closes only
                // after the scale animation is over.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        finish();
                    }
                });
            }
        });
        // The comment screen gets the order number in the "data" extra, not tradeOrderId.
        findViewById(R.id.text_btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                Intent intent = new Intent(ActivityOrderDetail.this,ActivityComment.class);
                intent.putExtra("data",mOrderNo);
                startActivity(intent);
            }
        });

        ///////////////////////////////////////////////////////////////////////////
        // 支付
        ///////////////////////////////////////////////////////////////////////////
        findViewById(R.id.text_btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderDetail.this,CashierActivity.class);
                // Reads the pay amount from mData, which is only assigned once the detail request
                // succeeds; the amount is passed as a float.
                intent.putExtra("payAmount",(float)mData.getData().getTradeOrder().getPayAmount());
                startActivity(intent);
            }
        });


        findViewById(R.id.text_btn_confirm_receipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // Whatever the result, only a toast follows; the status and buttons on screen stay
                // as they were.
                HttpHelper.receiveOrder(getApplicationContext(), tradeOrderId, new OnHttpListener<BaseResq>() {
                    @Override
                    public void onSuccess(BaseResq data) {
                        showToast("确认收货成功");

                    }

                    @Override
                    public void onFailure(BaseException e) {
                        // The base listener's failure handling runs before the toast.
                        super.onFailure(e);
                        showToast("确认收货失败");
                    }
                });

            }
        });
        findViewById(R.id.text_btn_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                Intent intent = new Intent(ActivityOrderDetail.this,ActivityGetMoreCoupon.class);
                intent.putExtra("title","查询物流");
                // Builds an express-tracking query from the courier company code and tracking
                // number of the loaded logistics record. It opens in ActivityGetMoreCoupon, which
                // receives the title and url extras.
                String url = "https://www.kuaidi100.com/chaxun?com="+mData.getData().getLogistic().getExpressCompany()+"&nu="+mData.getData().getLogistic().getExpressNo();
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
        findViewById(R.id.text_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                LogUtils.d("tradeOrderId:"+tradeOrderId);
                // On success the screen closes; on failure it stays open with a toast.
                HttpHelper.cancelOrder(getApplicationContext(), tradeOrderId, new OnHttpListener<BaseResq>() {
                    @Override
                    public void onSuccess(BaseResq data) {
                        finish();
                        showToast("取消订单成功");

                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        showToast("取消订单失败");
                    }
                });

            }
        });

        mViewHolder.tv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reorder request carries only tradeOrderId, without the token that the remind
                // and delete requests send. Only success is handled here, so a failure gets just
                // the listener's default handling.
                Map<String,String> map = new HashMap<>();
                map.put("tradeOrderId",tradeOrderId);
                HttpHelper.reorderOrder(getApplicationContext(), map, new OnHttpListener<BaseResq>() {
                    @Override
                    public void onSuccess(BaseResq data) {
                        Toast.makeText(getApplicationContext(),"加入购物车成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            }
        });
        mViewHolder.tv_contact_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuanXinGoodsOrOrder order=null;
                try {
                    order = new HuanXinGoodsOrOrder();
                }catch (NullPointerException e){

                }
                // Starts the customer-service chat with the cached user info and an order object
                // that has no fields set.
                HuanXinUtils.startChat(mInfo,ActivityOrderDetail.this,order);
            }
        });
        mViewHolder.tv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<>();
                map.put("tradeOrderId",tradeOrderId);
                map.put("token",token);
                // Every failure, whatever its cause, shows the once-a-day reminder notice.
                HttpHelper.remindOrder(getApplicationContext(), map, new OnHttpListener<RemindBean>() {
                    @Override
                    public void onSuccess(RemindBean data) {
                        Toast.makeText(getApplicationContext(),"提醒发货成功",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        Toast.makeText(getApplicationContext(),"一天只能提醒一次",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        findViewById(R.id.text_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // Delete sends both token and tradeOrderId; on success the screen closes after the
                // toast.
                Map<String,String> map = new HashMap<>();
                map.put("token",token);
                map.put("tradeOrderId",tradeOrderId);
                HttpHelper.deleteOrder(getApplicationContext(), map, new OnHttpListener<BaseResq>() {
                    @Override
                    public void onSuccess(BaseResq data) {
                        showToast("删除订单成功");
                        finish();
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        showToast("删除订单失败");
                    }
                });

            }
        });

    }

    /*
    订单详情界面，主动从网络请求数据
     */
    private OderDetailBean mData;
    /**
     * Set in initData from BaseApplication; it keys the detail request and every action request on
     * this screen.
     */
    private String tradeOrderId;

    /**
     * Shows progress, then fetches the order. On success it switches to the content view and fills
     * the screen. On failure it shows the offline view, passing this activity as the
     * OnLoadingListener, whose onRetry calls this method again.
     */
    private void getOrderDetails() {
        mViewHolder.stateLayout.showProgress();
        HttpHelper.getOrderDetail(this, tradeOrderId, new OnHttpListener<OderDetailBean>() {
            @Override
            public void onSuccess(OderDetailBean data) {
                LogUtils.d("tradeOrderId:"+tradeOrderId);
                mViewHolder.stateLayout.showContent();
                // Stored before anything else reads it, so the pay and logistics handlers see this
                // order.
                mData = data;
                mViewHolder.textOrderno.setText("订单号： "+data.getData().getTradeOrder().getTradeOrderNo());
                mViewHolder.textName.setText("收货人："+data.getData().getTradeOrder().getDeliveryName());
                OderDetailBean.DataBean.TradeOrderBean tradeOrder = data.getData().getTradeOrder();
                // Province, city and county are joined with single spaces; the street part is not
                // shown.
                mViewHolder.textAddress.setText("收货地址："+tradeOrder.getDeliveryProvince()+" "+tradeOrder.getDeliveryCity()+" "+tradeOrder.getDeliveryCounty());
                mViewHolder.textPhone.setText(tradeOrder.getDeliveryPhone());
                // dealWithStatus returns the label and also sets button visibility and the status
                // image as side effects.
                mViewHolder.tv_statu.setText(dealWithStatus(data.getData().getTradeOrder().getStatus()));
                mViewHolder.tv_station.setText(data.getData().getStatusName());
                long createTime = data.getData().getTradeOrder().getCreateTime();
                String time = JavaUtils.stampToDate(createTime);
                mViewHolder.tv_buytime.setText("下单时间: "+time);
                // Each amount goes through String.valueOf and Float.parseFloat to become the float
                // paserText expects, and is shown with its own string resource: total, freight and
                // discount.
                mViewHolder.tvCurrentPrices.setText(Html.fromHtml(TextViewShowUitls.paserText(Float.parseFloat(String.valueOf(data.getData().getTradeOrder().getAmount())),getResources().getString(R.string.text_all_price))));

                mViewHolder.tvFreight.setText(Html.fromHtml(TextViewShowUitls.paserText(Float.parseFloat(String.valueOf(data.getData().getTradeOrder().getExpressFee())),getResources().getString(R.string.text_all_freght))));

                mViewHolder.tvDiscount.setText(Html.fromHtml(TextViewShowUitls.paserText(Float.parseFloat(String.valueOf(data.getData().getTradeOrder().getCouponAmount())),getResources().getString(R.string.text_price))));

                Pattern patter1 =Pattern.compile(".*?\\（(.*?)\\）.*?");
                patter1.matcher(data.getData().getStatusName());



                // Rows are rebuilt from the goods list before the paid amount is written.
                createView(data.getData().getTradeOrder().getGoodsList());
                updateInfs((float) data.getData().getTradeOrder().getPayAmount());
                
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.stateLayout.showOffline(ActivityOrderDetail.this);
                showToast("加载订单详情失败");
            }
        });
    }


    /**
     * 生成商品列表视图
     * @param goodinfos
     */
        private void createView(List<OderDetailBean.DataBean.TradeOrderBean.GoodsListBean> goodinfos) {

        // Existing rows are removed first, so a retry or a second load does not duplicate them.
        mViewHolder.layoutProductContent.removeAllViews();

        float allPrices=0;
        // One ViewOrderDetails row per goods item, each filled by setDate with the shared loader;
        // an empty list leaves the area empty.
        for (OderDetailBean.DataBean.TradeOrderBean.GoodsListBean good : goodinfos) {
                allPrices += Float.parseFloat(String.valueOf(good.getPrice()));

                ViewOrderDetails view = new ViewOrderDetails(this);
                view.setDate(good,mLoader);
                mViewHolder.layoutProductContent.addView(view);
        }
    }

    /**
     * 应付款
     */
    private void updateInfs(float price) {


        // The amount is split into whole and cent parts for the two placeholders of
        // text_all_price. For example, 12.5 gives "12" and "50", 12.05 gives "12" and "05". The
        // cents are truncated, not rounded.
        String exchange = getResources().getString(R.string.text_all_price);
        // The int cast truncates toward zero, so 7.25 gives "7".
        String integerStr =String.valueOf((int)price);
        // The whole-number hundreds are subtracted from the amount times 100: 7.25 gives 725 − 700
        // = 25, shown as "25". %02d pads single digits, so a remainder of 7 is shown as "07".
        String floatStr = String.format("%02d", (int)((price*100)-((int)price *100)));
        String inf=String.format(exchange,integerStr,floatStr);


        // Concatenating with the label turns the Spanned result into a plain String, so only its
        // text, not its styling, reaches the view.
        mViewHolder.textOrderPrice.setText("实付款: "+Html.fromHtml(inf));
    }
    /**
     * The fields are package-visible so the generated binder can assign them; each id must exist
     * in activity_order_details.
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
        @Bind(R.id.layout_address)
        RelativeLayout layoutAddress;
        @Bind(R.id.layout_address_content)
        FrameLayout layoutAddressContent;
        @Bind(R.id.text_state)
        TextView textState;
        @Bind(R.id.layout_product_content)
        LinearLayout layoutProductContent;
        @Bind(R.id.text_pay_type)
        TextView textPayType;
        @Bind(R.id.layout_pay_type)
        RelativeLayout layoutPayType;
        @Bind(R.id.text_order_price)
        TextView textOrderPrice;
        @Bind(R.id.text_btn_cancel)
        TextView textBtnCancel;
        @Bind(R.id.text_btn_logistics)
        TextView textBtnLogistics;
        @Bind(R.id.text_btn_confirm_receipt)
        TextView textBtnConfirmReceipt;
        @Bind(R.id.text_btn_delete)
        TextView textBtnDelete;
        @Bind(R.id.text_btn_pay)
        TextView textBtnPay;
        @Bind(R.id.text_btn_comment)
        TextView textBtnComment;
        @Bind(R.id.text_orderno)
        TextView textOrderno;
        @Bind(R.id.layout_order)
        LinearLayout layoutOrder;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.tv_CurrentPrices)
        TextView tvCurrentPrices;

        @Bind(R.id.tv_Freight)
        TextView tvFreight;
        @Bind(R.id.tv_discount)
        TextView tvDiscount;
        @Bind(R.id.text_btn_add_cart)
        TextView tv_add_cart;
        @Bind(R.id.text_btn_remind)
        TextView tv_remind;
        @Bind(R.id.text_btn_contact_server)
        TextView tv_contact_server;
        @Bind(R.id.statu_img)
        ImageView statu_img;
        @Bind(R.id.tv_statu)
        TextView tv_statu;
        @Bind(R.id.tv_station)
        TextView tv_station;
        @Bind(R.id.tv_buytime)
        TextView tv_buytime;
        /**
         * Binds against the activity's views, so the content view must already be set when this
         * runs.
         */
        ViewHolder(Activity activity) {
            //初始化绑定
            ButterKnife.bind(this, activity);
        }
    }
    @Override
    public void onRetry(View v) {
        getOrderDetails();
    }

    /**
     * Maps a status code to its label and shows the matching actions. It only ever sets views
     * VISIBLE, so what shows is the layout's initial visibility plus this call. For example, 2
     * shows confirm receipt, contact service and logistics. Codes 8 and −2 change only the label,
     * and codes not listed get the default label. The status image is set only for 0, 1 and −3.
     */
    private String dealWithStatus(int status){
        String station;
        switch (status) {
            case 0:
                station = "等待付款";
                mViewHolder.textBtnCancel.setVisibility(View.VISIBLE);
                mViewHolder.textBtnPay.setVisibility(View.VISIBLE);

                mViewHolder.statu_img.setBackgroundResource(R.mipmap.orderstatus_waitforpay);
                break;

            case 1:
                mViewHolder.tv_remind.setVisibility(View.VISIBLE);
                mViewHolder.tv_contact_server.setVisibility(View.VISIBLE);
                station = "等待发货";
                mViewHolder.statu_img.setBackgroundResource(R.mipmap.orderstatus_waitfordelivergoods);
                break;

            case 2:
                mViewHolder.textBtnConfirmReceipt.setVisibility(View.VISIBLE);
                mViewHolder.tv_contact_server.setVisibility(View.VISIBLE);
                mViewHolder.textBtnLogistics.setVisibility(View.VISIBLE);
                station = "等待收货";
                break;
            case 3:
                mViewHolder.tv_contact_server.setVisibility(View.VISIBLE);
                station = "已收货";
                break;
            case 8:
                station = "完成";
                break;
            case -2:
                station = "自动关闭";
                break;
            case -3:
                station = "交易关闭";
                mViewHolder.statu_img.setBackgroundResource(R.mipmap.orderstatus_unkown);
                mViewHolder.tv_add_cart.setVisibility(View.VISIBLE);
                mViewHolder.textBtnDelete.setVisibility(View.VISIBLE);
                break;
            default:
                station = "未知";

        }
        return station;
    }


}

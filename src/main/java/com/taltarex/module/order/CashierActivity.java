/*
 * Cashier screen that shows the amount to pay and lets the user pick one of three channels:
 * WeChat, Alipay or UnionPay. Their check images are kept mutually exclusive by listeners. On pay,
 * the trade order id and chosen channel go to HttpHelper.orderToPay, and the response is handed to
 * PayUtils for the channel still selected. The order id comes from the intent or falls back to
 * BaseApplication.tradeOrderId, and a passed id is stored back there. The static cashierActivity
 * holds the open instance from initView until onDestroy, and the UnionPay result returns through
 * onActivityResult.
 */
package com.taltarex.module.order;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.ConfirmOrderBean;
import com.taltarex.entity.response.PayCheckBean;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.tenqu.PayUtils;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.pay.AliPayHelper;
import com.taltarex.tenqu.pay.alipay.PayResult;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.TextViewShowUitls;
import com.taltarex.view.PayOkActivity;
import com.taltarex.widgets.CustomCheckImageView;

import java.util.HashMap;
import java.util.Map;

public class CashierActivity extends BaseActivity {

    View viewStatue;
    //发生订单的支付流水号
    private String mTradeOrderId;
    ImageView ivAlibab;
    CustomCheckImageView switcherAlibaba;
    CustomCheckImageView switcherWechat;
    View viewBotton;
    private TextView textPriceInf;
    /**
     * Read from the "payAmount" extra, 0 if absent; used only to build the price text.
     */
    private float payAmount;
    /**
     * Read from the saved user info; passed to Alipay handling and to the UnionPay result check.
     */
    private String token;
    /**
     * Exposes the running instance; set in initView and cleared in onDestroy.
     */
    public static CashierActivity cashierActivity;
    TextView tvPay;
    ImageView imageBack;
    private CustomCheckImageView switcherUnionPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashier;
    }

    @Override
    protected void initView() {
        viewStatue=Fid(R.id.viewStatue);
        tvPay=(TextView) Fid(R.id.tv_pay);
        imageBack=(ImageView) Fid(R.id.image_back);
        switcherAlibaba=(CustomCheckImageView) Fid(R.id.switcher_Alibaba);
        switcherWechat=(CustomCheckImageView) Fid(R.id.switcher_wechat);
        switcherUnionPay=(CustomCheckImageView) Fid(R.id.switcher_UnionPay);
        textPriceInf=(TextView) Fid(R.id.text_price_inf);
        // WeChat is the preselected channel.
        switcherWechat.setSelected(true);
        switcherAlibaba.setSelected(false);
        switcherUnionPay.setSelected(false);

        AppTools.initSystem(this);
        AppTools.immersiveActivity(viewStatue, this);
        cashierActivity = this;
        Intent intent = getIntent();
        payAmount = intent.getFloatExtra("payAmount", 0);
        //没有传入tradeOrderId时使用全局保存的
        String tradeOrderId = intent.getStringExtra("tradeOrderId");
        // isEmpty treats null and "" alike, so a missing or blank extra uses the stored id.
        if (TextUtils.isEmpty(tradeOrderId)) {
            mTradeOrderId = BaseApplication.tradeOrderId;
        } else {
            mTradeOrderId = tradeOrderId;
            // Storing the id keeps BaseApplication.tradeOrderId equal to mTradeOrderId, which
            // alipay reads for its payCheck call.
            BaseApplication.tradeOrderId = tradeOrderId;
        }
        // Reads the RespUserInfo saved under "userInf"; the token is taken from it directly, so
        // that object must be saved before this screen opens.
        RespUserInfo userInf = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        token = userInf.getData().getToken();

        bindEvent();
        // paserText merges the amount with the string resource into HTML, which Html.fromHtml
        // renders.
        textPriceInf.setText(Html.fromHtml(TextViewShowUitls.paserText(payAmount, getResources().getString(R.string.text_attle_price))));
    }

    private void bindEvent() {

        //微信选中，则支付宝反选和银联
        switcherWechat.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean mCheckState) {
                // Checking WeChat unchecks the other two; unchecking it marks both others
                // selected.
                switcherAlibaba.setSelected(!mCheckState);
                switcherUnionPay.setSelected(!mCheckState);
            }
        });
        //支付宝被选中，则微信和银联反选
        switcherAlibaba.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean mCheckState) {
                // Same rule for Alipay: its state is mirrored inversely onto WeChat and UnionPay.
                switcherWechat.setSelected(!mCheckState);
                switcherUnionPay.setSelected(!mCheckState);
            }
        });
        //银联被选中，则微信和支付宝反选
        switcherUnionPay .setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean mCheckState) {
                // Same rule for UnionPay, mirrored onto WeChat and Alipay.
                switcherWechat.setSelected(!mCheckState);
                switcherAlibaba.setSelected(!mCheckState);
            }
        });

        //支付
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("立即支付");
                // Despite its name, this map carries all request parameters: the order id and the
                // channel.
                final Map<String, String> tradeOrderId = new HashMap<>();
                tradeOrderId.put("tradeOrderId", mTradeOrderId);
                // WeChat is checked first; if no switcher is selected, payChannel is left out of
                // the request.
                if (switcherWechat.isSelected()) {
                    tradeOrderId.put("payChannel", "wx");
                } else if (switcherAlibaba.isSelected()) {
                    tradeOrderId.put("payChannel", "alipay");
                } else if (switcherUnionPay.isSelected()) {
                    tradeOrderId.put("payChannel", "upacp");
                }

                // The loading dialog is dismissed in both the success and failure callbacks.
                showLoading();
                HttpHelper.orderToPay(getApplicationContext(), tradeOrderId, new OnHttpListener<ConfirmOrderBean>() {

                    @Override
                    public void onSuccess(ConfirmOrderBean data) {
                        dismissDialog();
                        // The channel is read from the switchers again when the response arrives,
                        // not from the request map.
                        if (switcherWechat.isSelected()) {
                            PayUtils.single.weChatPayment(data, CashierActivity.this);
                        } else if (switcherAlibaba.isSelected()) {
                            PayUtils.single.alipay(data, CashierActivity.this, token);
                        } else if (switcherUnionPay.isSelected()) {
                            // UnionPay needs only the tn from the credential; its outcome comes
                            // back through onActivityResult.
                            PayUtils.single.uPPay(CashierActivity.this, data.getData().getCredential().getUpacpBean().getTn());
                        }
                    }


                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        // The toast asks the user to pay again; the dialog is dismissed after
                        // logging.
                        showToast("支付失败，重新支付");
                        LogUtils.d("支付失败，重新支付:" + e.toString());
                        dismissDialog();
                    }
                });

            }
        });


        //返回
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }


    /**
     * 支付宝
     */
    private void alipay(ConfirmOrderBean data) {
        // The orderInfo string from the server's Alipay credential is passed unchanged to
        // AliPayHelper.
        String aliPayParam = data.getData().getCredential().getAlipay().getOrderInfo();
        AliPayHelper.aliPay(aliPayParam, CashierActivity.this, new AliPayHelper.OnPayResultListener() {
            @Override
            public void OnPayResult(PayResult payResult) {
                //同步返回需要验证的信息
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    showLoading();
                    //请求支付结果
                    HttpHelper.payCheck(getApplicationContext(), token, BaseApplication.tradeOrderId, new OnHttpListener<PayCheckBean>() {
                        @Override
                        public void onSuccess(PayCheckBean data) {
                            dismissDialog();
                            // Only status 1 shows success and opens PayOkActivity; any other
                            // status just closes the dialog.
                            if (data.getData().getStatus() == 1) {
                                Toast.makeText(getBaseContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(CashierActivity.this, PayOkActivity.class));
                            }
                        }
                    });
                } else {
                    LogUtils.d("支付宝支付失败");
                    // This branch also opens PayOkActivity, then shows a failure toast.
                    startActivity(new Intent(CashierActivity.this, PayOkActivity.class));
                    Toast.makeText(getBaseContext(), "支付失败！", Toast.LENGTH_SHORT).show();
                }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps it from pointing at a destroyed activity.
        cashierActivity = null;
    }
}

/*
 * Each channel only reports whether the user's payment went through; the result page opens only
 * after checkPaid confirms with the server. UnionPay answers through the activity's
 * onActivityResult, which must pass the Intent on to uPPyResult. BaseApplication.tradeOrderId must
 * hold the current order when the check runs. Cancellation and failure only show a toast.
 */
package com.taltarex.tenqu;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.ConfirmOrderBean;
import com.taltarex.entity.response.PayCheckBean;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.tenqu.pay.AliPayHelper;
import com.taltarex.tenqu.pay.alipay.PayResult;
import com.taltarex.view.PayOkActivity;

import paysdk.PaySdk;

/**
 * 支付：把服务端返回的支付凭证交给微信、支付宝或银联，支付成功后向服务端核对订单
 * （BaseApplication.tradeOrderId），核对为已支付时打开支付结果页
 */
public class PayUtils {

    /**
     * The single shared instance; the constructor is private.
     */
    public static final PayUtils single = new PayUtils();

    /** 银联支付的请求码，结果回到 onActivityResult，交给 uPPyResult */
    public static final int REQUEST_UNION_PAY = 10;

    private PayUtils() {
    }

    /**
     * 微信支付（token 取自保存的用户）
     */
    public void weChatPayment(ConfirmOrderBean data, Activity activity) {
        ConfirmOrderBean.DataBean.CredentialBean.WxBean wx = data.getData().getCredential().getWx();
        // A missing WeChat credential passes null to the SDK. Return code 0 leads to the server
        // check, -2 is shown as cancelled and any other code as failed.
        int errCode = PaySdk.wechatPay(wx == null ? null : wx.getPrepayId());
        if (errCode == 0) {
            // The token comes from the user object stored under "userInf" in preferences, whereas
            // the other two channels receive it from the caller.
            RespUserInfo info = PreferencesTools.getObj(activity, "userInf", RespUserInfo.class, false);
            checkPaid(activity, info.getData().getToken());
        } else if (errCode == -2) {
            toast(activity, "支付已取消");
        } else {
            toast(activity, "支付失败！");
        }
    }

    /**
     * 支付宝支付
     */
    public void alipay(ConfirmOrderBean data, final Activity activity, final String token) {
        ConfirmOrderBean.DataBean.CredentialBean.AlipayBean alipay = data.getData().getCredential().getAlipay();
        AliPayHelper.aliPay(alipay == null ? null : alipay.getOrderInfo(), activity, new AliPayHelper.OnPayResultListener() {
            @Override
            public void OnPayResult(PayResult payResult) {
                // TextUtils.equals accepts null, so a null status (for example from a null result
                // map) falls through to the failure toast.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    checkPaid(activity, token);
                } else if (TextUtils.equals(payResult.getResultStatus(), "6001")) {
                    toast(activity, "支付已取消");
                } else {
                    toast(activity, "支付失败！");
                }
            }
        });
    }

    /**
     * 银联支付，结果回到 activity 的 onActivityResult
     */
    public void uPPay(Activity activity, String tn) {
        PaySdk.unionPay(activity, tn, REQUEST_UNION_PAY);
    }

    /**
     * 银联支付结果（extra "pay_result"：success、fail、cancel）；不是银联的结果时不处理
     */
    public void uPPyResult(Activity activity, String token, Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        // A pay_result other than the three values below, including null, shows nothing.
        String payResult = data.getExtras().getString("pay_result");
        if ("success".equalsIgnoreCase(payResult)) {
            checkPaid(activity, token);
        } else if ("fail".equalsIgnoreCase(payResult)) {
            toast(activity, "支付失败！");
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            toast(activity, "用户取消了支付");
        }
    }

    /**
     * 向服务端核对订单是否已支付
     */
    private void checkPaid(final Activity activity, String token) {
        // The request uses the application context, but the toast and the result page still go
        // through the activity passed in.
        HttpHelper.payCheck(activity.getApplicationContext(), token, BaseApplication.tradeOrderId, new OnHttpListener<PayCheckBean>() {
            @Override
            public void onSuccess(PayCheckBean data) {
                // Only status 1 counts as paid; a missing data object or any other status shows
                // "not finished".
                if (data.getData() != null && data.getData().getStatus() == 1) {
                    toast(activity, "支付成功！");
                    activity.startActivity(new Intent(activity, PayOkActivity.class));
                } else {
                    toast(activity, "支付未完成");
                }
            }
        });
    }

    private void toast(Activity activity, String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

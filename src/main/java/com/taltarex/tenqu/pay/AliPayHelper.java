/*
 * Calls PaySdk.alipay on a new thread and wraps the returned map in a PayResult. The result goes
 * to the listener through runOnUiThread, so listener code can touch views. With a null listener
 * the result is dropped.
 */
package com.taltarex.tenqu.pay;

import android.app.Activity;

import com.taltarex.tenqu.pay.alipay.PayResult;

import paysdk.PaySdk;

/**
 * 支付宝支付：在子线程里把订单串交给支付宝，结果回到主线程
 */
public class AliPayHelper {

    public interface OnPayResultListener {
        void OnPayResult(PayResult payResult);
    }

    public static void aliPay(final String orderInfo, final Activity activity, final OnPayResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult payResult = new PayResult(PaySdk.alipay(orderInfo));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.OnPayResult(payResult);
                        }
                    }
                });
            }
        }).start();
    }
}

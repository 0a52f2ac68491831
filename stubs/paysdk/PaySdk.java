/*
 * Stand-in for the payment SDKs (Alipay, WeChat Pay, UnionPay), billing services that are not
 * available here. Every payment answers unpaid, as when the user cancels in the payment app
 * (Alipay "6001", WeChat -2, UnionPay "cancel"), unless a test's own call sets it paid with
 * setPaid(true). An empty order string fails as the real SDKs fail it. No money moves.
 */
package paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class PaySdk {

    private static boolean sPaid = false;

    private PaySdk() {
    }

    /** For tests only: the next payments succeed (true) or are cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /**
     * Alipay: the raw result of PayTask.payV2 (keys resultStatus, result, memo). 9000 paid,
     * 6001 cancelled by the user, 4000 the order could not be paid.
     */
    public static Map<String, String> alipay(String orderInfo) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        } else if (sPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }

    /** WeChat Pay: the errCode of the pay response. 0 paid, -2 cancelled by the user, -1 error. */
    public static int wechatPay(String prepayId) {
        if (TextUtils.isEmpty(prepayId)) {
            return -1;
        }
        return sPaid ? 0 : -2;
    }

    /**
     * UnionPay: opens the pay screen for this tn; its answer comes back to the activity's
     * onActivityResult(requestCode, ...) with the extra "pay_result" (success, fail or cancel).
     */
    public static void unionPay(Activity activity, String tn, int requestCode) {
        Intent intent = new Intent(activity, UnionPayActivity.class);
        intent.putExtra("tn", tn);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The UnionPay pay screen: answers at once and closes. */
    public static class UnionPayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String tn = getIntent().getStringExtra("tn");
            String result = TextUtils.isEmpty(tn) ? "fail" : sPaid ? "success" : "cancel";
            setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
            finish();
        }
    }
}

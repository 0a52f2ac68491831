package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;
import com.taltarex.view.PayOkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import paysdk.PaySdk;

import static com.taltarex.module.CommerceServer.json;
import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ORD-4 收银台：取支付凭证交给所选渠道；支付 SDK 的替身默认回答未支付
 */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    private final CommerceServer mServer = new CommerceServer();
    private int mPaidStatus = 1;

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.on("/diyapi/trade/order/topay", call -> json("{\"credential\":{\"alipay\":{\"orderInfo\":\"order=" + call.get("tradeOrderId")
                + "\"},\"upacpBean\":{\"tn\":\"tn-" + call.get("tradeOrderId") + "\"}}}"));
        mServer.on("/diyapi/trade/order/pay/check", call -> json("{\"status\":" + mPaidStatus + "}"));
    }

    @After
    public void tearDown() {
        PaySdk.setPaid(false);
        mServer.stop();
    }

    private CashierActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class)
                .putExtra("tradeOrderId", "77").putExtra("payAmount", 12.5f);
        return Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
    }

    private void payWith(CashierActivity activity, int switcher) {
        activity.findViewById(switcher).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
    }

    @Test
    public void alipay_cancelledInTheApp_staysUnpaid_paidIsCheckedWithTheServer() {
        CashierActivity activity = open();
        assertEquals("合计：￥12.50", ((TextView) activity.findViewById(R.id.text_price_inf)).getText().toString());

        payWith(activity, R.id.switcher_Alibaba);
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("alipay", mServer.calls.get(0).get("payChannel"));
        assertEquals("77", mServer.calls.get(0).get("tradeOrderId"));
        assertEquals(1, mServer.calls.size());

        PaySdk.setPaid(true);
        activity.findViewById(R.id.tv_pay).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(PayOkActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("77", mServer.calls.get(2).get("tradeOrderId"));
        assertEquals(mServer.token, mServer.calls.get(2).get("token"));
    }

    @Test
    public void alipay_paidButServerHasNotSeenIt_opensNoResultScreen() {
        mPaidStatus = 0;
        PaySdk.setPaid(true);
        CashierActivity activity = open();
        payWith(activity, R.id.switcher_Alibaba);
        waitFor(() -> mServer.calls.size() == 2 && ShadowToast.getTextOfLatestToast() != null);
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unionPay_handsTheTnToThePayScreen_andReadsItsAnswer() {
        CashierActivity activity = open();
        payWith(activity, R.id.switcher_UnionPay);
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals("upacp", mServer.calls.get(0).get("payChannel"));
        assertEquals("tn-77", started.intent.getStringExtra("tn"));

        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        assertTrue(mServer.calls.size() == 1);
    }
}

/*
 * Tests the cashier screen for an order that setUp places on the local commerce server, and checks
 * that paying only leads to the result page once the shop has recorded the payment. `open` starts
 * the activity with the order id and amount. `payWith` picks a channel, presses pay and returns
 * the toast once it matches. The Alipay test uses the static `PaySdk` flag and shows that a paid
 * flag alone is not enough. The UnionPay test feeds activity results by hand. Because the flag is
 * static, tearDown must clear it before the server stops.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taltarex.core.BaseApplication;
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

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 收银台：取支付凭证交给所选渠道，支付后向服务器核对；支付 SDK 的替身默认回答未支付
 */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    /**
     * Each test gets its own server, started in setUp and stopped in tearDown, so the orders and
     * payment records of one test never reach the next.
     */
    private final CommerceServer mServer = new CommerceServer();
    private String mOrderId;

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mOrderId = mServer.order(mServer.address("张三"), "101:1011");
    }

    @After
    public void tearDown() {
        // `PaySdk.setPaid` is static state: without this reset, a test that set it to true would
        // make the next test start out paid.
        PaySdk.setPaid(false);
        mServer.stop();
    }

    private CashierActivity open() {
        // The amount goes in as a float, and the screen shows 49f as "合计：￥49.00", with two
        // decimals.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class)
                .putExtra("tradeOrderId", mOrderId).putExtra("payAmount", 49f);
        return Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
    }

    private static String payWith(CashierActivity activity, int switcher, String toast) {
        activity.findViewById(switcher).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        // The reply can arrive after the click returns, so `waitFor` is given the expected toast
        // text; the latest toast is then returned so the caller's assertEquals reports what was
        // actually shown.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void alipay_cancelledInTheApp_orPaidButNotYetAtTheShop_opensNoResult() {
        CashierActivity activity = open();
        assertEquals("合计：￥49.00", ((TextView) activity.findViewById(R.id.text_price_inf)).getText().toString());
        // Opening the screen stores the order id in the static `BaseApplication.tradeOrderId`,
        // which other screens can read.
        assertEquals(mOrderId, BaseApplication.tradeOrderId);

        assertEquals("支付已取消", payWith(activity, R.id.switcher_Alibaba, "支付已取消"));
        // The SDK now reports paid, but the shop on the server has no payment for the order, so
        // the server check answers "支付未完成" and no result activity is started.
        PaySdk.setPaid(true);
        activity.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unionPay_cancelledThenPaid_opensTheResultOnceTheShopHasThePayment() {
        CashierActivity activity = open();
        activity.findViewById(R.id.switcher_UnionPay).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // Robolectric records a `startActivityForResult` in both the for-result queue and the
        // plain started queue; draining the plain one here makes the later
        // `peekNextStartedActivity` wait for the result page, not find the pay screen again.
        shadow.getNextStartedActivity(); // the pay screen itself
        assertTrue(started.intent.getStringExtra("tn").startsWith("UP"));

        // A cancel result is handled on the spot with a toast and no server round trip, so it is
        // asserted without waiting.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());

        // The shop is marked paid before the success result arrives, so the server check that
        // follows finds the payment and opens `PayOkActivity`.
        mServer.shop.setPaid(Integer.parseInt(mOrderId));
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(PayOkActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
    }
}

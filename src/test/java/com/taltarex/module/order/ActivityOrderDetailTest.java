/*
 * Opens ActivityOrderDetail for an unpaid two-goods order created on a local CommerceServer, with
 * both the order id and the order number placed in BaseApplication. It checks the status, number,
 * receiver, amount, goods rows and which buttons are visible. It then checks that pay starts
 * CashierActivity with the amount and that cancel finishes the screen and changes the order on the
 * server.
 */
package com.taltarex.module.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltarex.core.BaseApplication;
import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 订单详情：待付款的订单显示金额、去支付和取消；支付把应付金额交给收银台，取消后关闭
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityOrderDetailTest {

    private final CommerceServer mServer = new CommerceServer();
    private String mOrderId;

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // The detail screen is built without an intent, so both the numeric id and the order
        // number go into BaseApplication before it starts.
        mOrderId = mServer.order(mServer.address("张三"), "101:1011", "102:1021");
        BaseApplication.tradeOrderId = mOrderId;
        BaseApplication.ORDER_NO = mServer.shop.getOrder(Integer.parseInt(mOrderId)).get("tradeOrderNo").getAsString();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void unpaidOrder_showsPayAndCancel_paysAtTheCashier_cancelCloses() {
        ActivityOrderDetail activity = Robolectric.buildActivity(ActivityOrderDetail.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_statu);
        // The status text is filled only after the order is fetched, so the test waits for it
        // first.
        waitFor(() -> status.length() > 0);

        assertEquals("等待付款", status.getText().toString());
        assertEquals("订单号： " + BaseApplication.ORDER_NO, ((TextView) activity.findViewById(R.id.text_orderno)).getText().toString());
        assertEquals("收货人：张三", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        // 78.00 is the amount the server charges for these two goods, the same total the
        // settlement test shows.
        assertEquals("实付款: ￥78.00", ((TextView) activity.findViewById(R.id.text_order_price)).getText().toString());
        // One child per goods in the order, here two.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.layout_product_content)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_btn_pay).getVisibility());
        // An unpaid order hides the confirm receipt button.
        assertEquals(View.GONE, activity.findViewById(R.id.text_btn_confirm_receipt).getVisibility());

        activity.findViewById(R.id.text_btn_pay).performClick();
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier receives the amount as the float extra payAmount.
        assertEquals(78f, cashier.getFloatExtra("payAmount", 0), 0.001f);

        activity.findViewById(R.id.text_btn_cancel).performClick();
        // Cancel finishes the activity once the server has accepted the change; the order's status
        // is then -3, the same value the order list test checks after a cancel.
        waitFor(activity::isFinishing);
        assertEquals(-3, mServer.shop.getOrder(Integer.parseInt(mOrderId)).get("status").getAsInt());
    }
}

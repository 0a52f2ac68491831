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
 * ORD-3 订单详情：待付款的订单显示金额、去支付和取消；支付把应付金额交给收银台，取消后关闭
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityOrderDetailTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.on("/diyapi/trade/order/detail", call -> CommerceServer.json("{\"statusName\":\"请尽快付款\",\"tradeOrder\":{"
                + "\"tradeOrderNo\":\"NO91\",\"deliveryName\":\"张三\",\"deliveryProvince\":\"广东省\",\"deliveryCity\":\"深圳市\","
                + "\"deliveryCounty\":\"南山区\",\"deliveryPhone\":\"13800000000\",\"status\":0,\"createTime\":0,\"amount\":68,"
                + "\"expressFee\":10,\"couponAmount\":0,\"payAmount\":78.05,"
                + "\"goodsList\":[{\"name\":\"精品手机壳\",\"price\":39,\"previewImageList\":[{\"imageUrl\":\"\"}]}]}}"));
        mServer.on("/diyapi/trade/order/cancel", call -> CommerceServer.json("{}"));
        BaseApplication.tradeOrderId = "91";
        BaseApplication.ORDER_NO = "NO91";
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void unpaidOrder_showsPayAndCancel_paysAtTheCashier_cancelCloses() {
        ActivityOrderDetail activity = Robolectric.buildActivity(ActivityOrderDetail.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_statu);
        waitFor(() -> status.length() > 0);

        assertEquals("等待付款", status.getText().toString());
        assertEquals("订单号： NO91", ((TextView) activity.findViewById(R.id.text_orderno)).getText().toString());
        assertEquals("实付款: ￥78.05", ((TextView) activity.findViewById(R.id.text_order_price)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_btn_pay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_btn_confirm_receipt).getVisibility());

        activity.findViewById(R.id.text_btn_pay).performClick();
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(78.05f, cashier.getFloatExtra("payAmount", 0), 0.001f);

        activity.findViewById(R.id.text_btn_cancel).performClick();
        waitFor(activity::isFinishing);
        assertEquals("91", mServer.calls.get(mServer.calls.size() - 1).get("tradeOrderId"));
        assertEquals("/diyapi/trade/order/cancel", mServer.calls.get(mServer.calls.size() - 1).get("path"));
    }
}

package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ORD-6 立即购买：显示这件商品，改数量后重新取订单，选优惠券，用银联支付时读银联的回答
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBuyRightTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.address("张三");
        BaseApplication.tradeOrderId = mServer.preorder("101:1011");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void showsTheGoods_changesItsQuantity_andReadsTheUnionPayAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBuyRight.class).putExtra("tradeOrderId", BaseApplication.tradeOrderId);
        ActivityBuyRight activity = Robolectric.buildActivity(ActivityBuyRight.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_Name);
        TextView total = activity.findViewById(R.id.text_price_inf);
        waitFor(() -> name.length() > 0);
        assertEquals("精品手机壳", name.getText().toString());
        assertEquals("合计：￥49.00", total.getText().toString());

        activity.findViewById(R.id.image_add).performClick();
        waitFor(() -> "合计：￥88.00".equals(total.getText().toString()));
        assertEquals("合计：￥88.00", total.getText().toString());

        // 与结算页一样选券：全场满59减10券，从合计里减去，随订单提交
        assertEquals("[10, 5]", ActivitySettlementTest.pickCoupons(activity, 0).toString());
        assertEquals("合计：￥78.00", total.getText().toString());

        activity.findViewById(R.id.switcher_UnionPay).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertTrue(started.intent.getStringExtra("tn").startsWith("UP"));
        assertEquals(10, mServer.shop.getOrder(Integer.parseInt(BaseApplication.tradeOrderId)).get("couponAmount").getAsInt());
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
    }
}

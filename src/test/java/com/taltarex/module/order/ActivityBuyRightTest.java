/*
 * Drives ActivityBuyRight against a local CommerceServer. Before each test the server gets an
 * address and a one-goods preorder, whose id is stored in BaseApplication.tradeOrderId and also
 * passed as the intent extra. One test follows quantity, coupon and UnionPay result through the
 * totals and the server order. The other rejects the confirm call and checks that the loading
 * layer clears so pay can be tapped again.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import shopserver.ShopServer;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 立即购买：显示这件商品，改数量后重新取订单，选优惠券，用银联支付时读银联的回答
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBuyRightTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.address("张三");
        // Both tests build their intent from this static field, so it must be set before the
        // activity starts.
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
        // The goods data arrives from the server asynchronously, so the test polls until the name
        // is filled before asserting.
        waitFor(() -> name.length() > 0);
        assertEquals("精品手机壳", name.getText().toString());
        assertEquals("合计：￥49.00", total.getText().toString());

        activity.findViewById(R.id.image_add).performClick();
        // The total changes only after the order is fetched again, so the test waits for the 88.00
        // text instead of asserting right after the click.
        waitFor(() -> "合计：￥88.00".equals(total.getText().toString()));
        assertEquals("合计：￥88.00", total.getText().toString());

        // 与结算页一样选券：全场满59减10券，从合计里减去，随订单提交
        assertEquals("[10, 5]", ActivitySettlementTest.pickCoupons(activity, 0).toString());
        // Only index 0, the 10 coupon, is ticked, taking 88.00 down to 78.00; the 5 coupon is
        // listed but not used.
        assertEquals("合计：￥78.00", total.getText().toString());

        // With UnionPay selected, pay starts an activity for result whose intent carries the
        // transaction number extra tn.
        activity.findViewById(R.id.switcher_UnionPay).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertTrue(started.intent.getStringExtra("tn").startsWith("UP"));
        // By the time payment starts, the server order already holds a coupon amount of 10, so the
        // coupon went along with the confirm.
        assertEquals(10, mServer.shop.getOrder(Integer.parseInt(BaseApplication.tradeOrderId)).get("couponAmount").getAsInt());
        // Feeding back pay_result fail must produce the failure toast.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
    }

    /** 状态层只显示内容（滚动区），加载中等状态层都已收起 */
    private static boolean showsOnlyContent(ViewGroup stateLayout) {
        // A child passes only when it is the scroll view and visible, or some other view and not
        // visible; any mismatch means a state layer is up or the content is hidden.
        for (int i = 0; i < stateLayout.getChildCount(); i++) {
            View child = stateLayout.getChildAt(i);
            if ((child.getId() == R.id.scrollView) != (child.getVisibility() == View.VISIBLE)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void payConfirmFails_progressOverlayGoesAwaySoPayCanBeTappedAgain() {
        // 服务器拒绝提交订单（如库存不足），订单仍是待提交
        mServer.on("/diyapi/trade/preorder/confirm", call -> {
            // Throwing Fail makes the server answer this path as failed with the given message.
            throw new ShopServer.Fail("库存不足");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBuyRight.class).putExtra("tradeOrderId", BaseApplication.tradeOrderId);
        ActivityBuyRight activity = Robolectric.buildActivity(ActivityBuyRight.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_Name);
        ViewGroup stateLayout = activity.findViewById(R.id.state_layout);
        // Waits until the goods are loaded and the loading layer has gone, so the check after the
        // click starts from the content-only state.
        waitFor(() -> name.length() > 0 && showsOnlyContent(stateLayout));

        activity.findViewById(R.id.tv_pay).performClick();
        assertFalse("提交时盖上加载中", showsOnlyContent(stateLayout));
        // Waits for the server to record a call and for the overlay to clear again.
        waitFor(() -> !mServer.calls.isEmpty() && showsOnlyContent(stateLayout));

        // The first recorded call is the confirm path that the handler above rejects.
        assertEquals("/diyapi/trade/preorder/confirm", mServer.calls.get(0).get("path"));
        assertTrue("提交失败后加载中收起，可以再点支付", showsOnlyContent(stateLayout));
        // No payment activity was started after the failed confirm.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }
}

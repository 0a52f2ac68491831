/*
 * Opens ActivitySettlement for a preorder made on a local CommerceServer. The order id is set both
 * in BaseApplication and as the intent extra, and each test waits for the piece count before
 * reading anything. The tests check the amounts, the address check before pay, confirmation onto
 * the server order, and coupon choice through ActivityUseCoupon. pickCoupons drives that picker by
 * hand and feeds its result back, and ActivityBuyRightTest reuses it too.
 */
package com.taltarex.module.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltarex.core.BaseApplication;
import com.taltarex.module.CommerceServer;
import com.taltarex.module.coupon.ActivityUseCoupon;
import com.taltarex.module.coupon.FractoryUseCoupon;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * 结算多件购物车商品：默认地址、预下单的金额、确认订单并交给所选支付渠道（支付 SDK 替身回答未支付）
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettlementTest {

    private final CommerceServer mServer = new CommerceServer();
    private String mTradeOrderId;

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // A two-goods preorder is made for every test; the other-shop test replaces it with its
        // own.
        mTradeOrderId = mServer.preorder("101:1011", "102:1021");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Sets the static id, passes the same id as an extra, and returns only when the piece count is
     * filled, that is once the preorder has been fetched.
     */
    private ActivitySettlement open() {
        // 与购物车结算一样，订单 id 也放在 BaseApplication 里
        BaseApplication.tradeOrderId = mTradeOrderId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySettlement.class).putExtra("tradeOrderId", mTradeOrderId);
        ActivitySettlement activity = Robolectric.buildActivity(ActivitySettlement.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.tv_CommondCount).length() > 0);
        return activity;
    }

    /**
     * Reads the text of a TextView by id as a String.
     */
    private static String text(ActivitySettlement activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePreorder_confirmsItForTheAddress_thenPays() throws Exception {
        mServer.address("张三");
        ActivitySettlement activity = open();
        assertEquals("共2件", text(activity, R.id.tv_CommondCount));
        assertEquals("￥68.00", text(activity, R.id.tv_NowPrices));
        assertEquals("+￥10.00", text(activity, R.id.tv_Freight));
        // Goods 68.00 plus 10.00 freight gives the 78.00 total.
        assertEquals("合计：￥78.00", text(activity, R.id.text_price_inf));
        assertEquals("收件人:张三", text(activity, R.id.receive_Name));

        // Pay confirms the order with the default address and hands it to the payment channel,
        // which here ends with the cancelled toast.
        activity.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        JsonObject order = mServer.shop.getOrder(Integer.parseInt(mTradeOrderId));
        assertEquals("张三", order.get("deliveryName").getAsString());
        // The confirm reached the server, since the receiver name is stored, while the status
        // stays 0.
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void withoutAnAddress_asksForOne_andConfirmsNothing() {
        ActivitySettlement activity = open();
        // With no address, the empty-address panel is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_NUllInfo).getVisibility());
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Nothing is confirmed: the server order still has no deliveryName.
        assertEquals(null, mServer.shop.getOrder(Integer.parseInt(mTradeOrderId)).get("deliveryName"));
    }

    /** 在订单页打开选券页，列出可用券的金额；ticks 不为空时勾上这些行并确定，把结果交回订单页 */
    static java.util.List<String> pickCoupons(android.app.Activity activity, int... ticks) {
        // Clicking the coupon row starts the picker for result; its intent is used to build
        // ActivityUseCoupon directly so the result can be returned by hand.
        activity.findViewById(R.id.relative_Coupon).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<ActivityUseCoupon> controller = Robolectric.buildActivity(ActivityUseCoupon.class, pick).setup();
        ActivityUseCoupon coupons = controller.get();
        // Page 0 of FractoryUseCoupon holds the usable coupons, and its rows are read once they
        // are laid out.
        RecyclerView valid = FractoryUseCoupon.getFrag(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> valid.getChildCount() > 0);
        java.util.List<String> prices = new java.util.ArrayList<>();
        for (int i = 0; i < valid.getChildCount(); i++) {
            prices.add(((TextView) valid.getChildAt(i).findViewById(R.id.tv_couponPrices)).getText().toString());
        }
        for (int tick : ticks) {
            // Before each tick the test waits until all rows seen earlier are laid out, so
            // getChildAt(tick) still points at the coupon recorded in prices.
            waitFor(() -> valid.getChildCount() == prices.size());
            valid.getChildAt(tick).findViewById(R.id.select_check).performClick();
        }
        coupons.findViewById(R.id.tv_Sure).performClick();
        // The picker's result code and intent are delivered to the calling activity as if the
        // picker had finished.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick, org.robolectric.Shadows.shadowOf(coupons).getResultCode(),
                org.robolectric.Shadows.shadowOf(coupons).getResultIntent());
        // 选券页关闭（它的两页留在缓存里，下次再用）
        controller.pause().stop().destroy();
        return prices;
    }

    @Test
    public void choosingCoupons_takesThemOffTheTotal_andTheOrder() throws Exception {
        mServer.address("张三");
        ActivitySettlement activity = open();
        // 新用户的全场满59减10券和本店满30减5券
        assertEquals("[10, 5]", pickCoupons(activity, 0, 1).toString());
        assertEquals("合计：￥63.00", text(activity, R.id.text_price_inf));

        activity.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = mServer.shop.getOrder(Integer.parseInt(mTradeOrderId));
        // On the server the two coupons add up to 15, and the order's payAmount is 63.
        assertEquals(15, order.get("couponAmount").getAsInt());
        assertEquals(63, order.get("payAmount").getAsInt());
    }

    @Test
    public void anotherShopsCoupon_isNotOffered() throws Exception {
        // With goods 103 only the 10 coupon is listed; the shop coupon worth 5 is not offered.
        mTradeOrderId = mServer.preorder("103:1031");
        // With no ticks the picker is confirmed without a choice, so only the listed amounts are
        // checked.
        assertEquals("[10]", pickCoupons(open()).toString());
    }
}

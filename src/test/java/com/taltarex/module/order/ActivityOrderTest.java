/*
 * Opens ActivityOrder against a local CommerceServer holding three orders: one unpaid, one paid
 * with two goods, and one paid and sent. The intent's type picks the list shown, and tabs switch
 * it in place. Row buttons are checked by their effect on the server or by the toast they cause.
 * The helpers open a screen, wait for a given row count and read views from laid-out rows.
 */
package com.taltarex.module.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的订单：全部与按状态的列表，点行看详情，去支付交给收银台；列表上的取消、删除、再次购买、提醒发货、确认收货
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityOrderTest {

    private final CommerceServer mServer = new CommerceServer();
    /**
     * Server ids of the three orders made in setUp, in creation order.
     */
    private int mUnpaid, mPaid, mSent;

    @Before
    public void setUp() throws Exception {
        mServer.start();
        String address = mServer.address("张三");
        mUnpaid = Integer.parseInt(mServer.order(address, "101:1011"));
        mPaid = Integer.parseInt(mServer.order(address, "101:1011", "102:1021"));
        mServer.shop.setPaid(mPaid);
        mSent = Integer.parseInt(mServer.order(address, "102:1021"));
        mServer.shop.setPaid(mSent);
        mServer.shop.setSent(mSent, "顺丰", "SF1");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static ActivityOrder open(int type) {
        ActivityOrder activity = Robolectric.buildActivity(ActivityOrder.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOrder.class).putExtra("type", type)).setup().get();
        return activity;
    }

    private static RecyclerView list(ActivityOrder activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The test expects at most two laid-out children in the Robolectric window, so the wait
        // compares childCount with min(rows, 2); for three orders it waits for 3 items and 2
        // children.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == Math.min(rows, 2));
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * Reads a view by id from the i-th laid-out child, not from an adapter position.
     */
    private static TextView row(RecyclerView list, int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    @Test
    public void listsAllOrders_thenOneStatusPerTab() {
        ActivityOrder activity = open(0);
        // Type 0 lists all three orders. Row 0 is the sent order and row 1 holds two goods, so the
        // newest order is listed first.
        RecyclerView list = list(activity, 3);
        assertEquals("待收货", row(list, 0, R.id.tv_OrderStatue).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) list.getChildAt(1).findViewById(R.id.lienar_Container)).getChildCount());

        // The third tab shows the paid but unsent order, the same list as type 2, with the remind
        // button visible.
        activity.findViewById(R.id.text_title_3).performClick();
        list = list(activity, 1);
        assertEquals("待发货", row(list, 0, R.id.tv_OrderStatue).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0, R.id.tv_remind).getVisibility());
        // 待收货：同一行换成已发货的订单，不再显示提醒发货
        activity.findViewById(R.id.text_title_4).performClick();
        list = list(activity, 1);
        assertEquals("待收货", row(list, 0, R.id.tv_OrderStatue).getText().toString());
        assertEquals(View.GONE, row(list, 0, R.id.tv_remind).getVisibility());

        // Type 1 opens the unpaid list directly.
        ActivityOrder unpaid = open(1);
        list = list(unpaid, 1);
        row(list, 0, R.id.btn_Pay).performClick();
        Intent cashier = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(String.valueOf(mUnpaid), cashier.getStringExtra("tradeOrderId"));
        // The cashier gets the order id as a string and the server's payAmount as a float.
        assertEquals(mServer.shop.getOrder(mUnpaid).get("payAmount").getAsFloat(), cashier.getFloatExtra("payAmount", 0), 0.001f);

        // Tapping the row itself opens the detail and leaves the order id in
        // BaseApplication.tradeOrderId.
        list.getChildAt(0).performClick();
        assertEquals(ActivityOrderDetail.class.getName(), shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());
        assertEquals(String.valueOf(mUnpaid), BaseApplication.tradeOrderId);
    }

    @Test
    public void rowActions_changeTheOrderOnTheServer() throws Exception {
        RecyclerView list = list(open(1), 1);
        // The cart count is read from the server before and after, so add-to-cart is checked by
        // its effect of one more item.
        int cart = mServer.post("/diyapi/trade/cart/num", "token=" + mServer.token).get("data").getAsInt();
        row(list, 0, R.id.tv_AddCar).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cart + 1, mServer.post("/diyapi/trade/cart/num", "token=" + mServer.token).get("data").getAsInt());

        row(list, 0, R.id.tv_CancleOrder).performClick();
        waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling from the list gives the same status -3 that the detail screen's cancel
        // produces.
        assertEquals(-3, mServer.shop.getOrder(mUnpaid).get("status").getAsInt());

        // Type 2 lists the paid, unsent order; a second remind on the same order is refused with
        // the once-a-day message.
        list = list(open(2), 1);
        row(list, 0, R.id.tv_remind).performClick();
        waitFor(() -> "提醒发货成功".equals(ShadowToast.getTextOfLatestToast()));
        row(list, 0, R.id.tv_remind).performClick();
        waitFor(() -> "一天只能提醒一次".equals(ShadowToast.getTextOfLatestToast()));

        // Type 3 lists the sent order, and confirming receipt moves its server status to 3.
        list = list(open(3), 1);
        row(list, 0, R.id.tv_confirm).performClick();
        waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, mServer.shop.getOrder(mSent).get("status").getAsInt());
        // 列表重新加载：待收货里已没有订单，显示空页
        RecyclerView sent = list;
        // After confirming, the list reloads empty, so the RecyclerView stops being shown.
        waitFor(() -> !sent.isShown());
        assertEquals(false, sent.isShown());

        // Type 4 now holds the order just received; deleting it leaves two of the three orders in
        // the server's list, since the cancelled one is not deleted.
        ActivityOrder received = open(4);
        list = list(received, 1);
        row(list, 0, R.id.tv_DeleteOrder).performClick();
        waitFor(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, mServer.post("/diyapi/trade/order/list", "token=" + mServer.token).getAsJsonArray("data").size());
    }
}

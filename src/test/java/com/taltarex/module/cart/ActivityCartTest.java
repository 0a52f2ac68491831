/*
 * Exercises ActivityCart, the per-device cart, against a CommerceServer that setUp starts and
 * seeds with two goods:style lines and tearDown stops. Expected totals are not hard-coded. They
 * come from PriceStrategy.getPreferentialPrice applied to the raw sum, so the assertions follow
 * whatever that strategy returns. They are formatted with Locale.US so the decimal point matches
 * the two-decimal text on screen.
 */
package com.taltarex.module.cart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltarex.entity.response.RespShoppingCartList;
import com.taltarex.module.CommerceServer;
import com.taltarex.module.order.confirm.ActivityOrderConfirm;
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
 * 按设备的旧购物车：列出、全选算总价（按价格策略）、结算带上所选行、编辑模式下删除所选
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCartTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // Every test starts with these two lines in the cart, priced 39 and 68.
        mServer.preorder("101:1011", "103:1031");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void selectAll_totals_checkoutCarriesTheLines_thenDeleteEmptiesTheCart() {
        ActivityCart activity = Robolectric.buildActivity(ActivityCart.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until both rows are bound before reading them.
        waitFor(() -> list.getChildCount() == 2);
        TextView name = list.getChildAt(0).findViewById(R.id.text_name);
        assertEquals("精品手机壳", name.getText().toString());

        ((android.view.View) activity.findViewById(R.id.text_price_inf).getParent()).findViewById(R.id.check_box).performClick();
        // 39 + 68 = 107 is the raw sum of both lines, passed through the price strategy just as
        // the screen does.
        float total = com.taltarex.tenqu.PriceStrategy.getPreferentialPrice(activity, 39 + 68);
        assertEquals(String.format(java.util.Locale.US, "合计：￥%.2f", total), ((TextView) activity.findViewById(R.id.text_price_inf)).getText().toString());

        activity.findViewById(R.id.text_submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityOrderConfirm.class.getName(), next.getComponent().getClassName());
        // The order-confirm screen receives both ticked lines serialized in the "data" extra.
        assertEquals(2, ((RespShoppingCartList) next.getSerializableExtra("data")).getData().size());

        // In edit mode the submit button deletes the selected lines, and the result is checked by
        // polling the server's cart until it is empty.
        activity.findViewById(R.id.text_edit_all).performClick();
        activity.findViewById(R.id.text_submit).performClick();
        waitFor(() -> mServer.shop.getCart(mServer.token).size() == 0);
        assertEquals(0, mServer.shop.getCart(mServer.token).size());
    }

    /** 只勾选一行（定制台历 38 元）：合计按价格策略算出的分数显示，不少一分 */
    @Test
    public void tickingOneLine_showsItsTotalToTheCent() throws Exception {
        // Adds a third line, so the list shows three rows and the new one comes last.
        mServer.preorder("106:1061");
        ActivityCart activity = Robolectric.buildActivity(ActivityCart.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        android.view.View row = list.getChildAt(2);
        assertEquals("定制台历", ((TextView) row.findViewById(R.id.text_name)).getText().toString());

        TextView totalText = activity.findViewById(R.id.text_price_inf);
        // Keeps the text from before the tick so the wait below can tell when it changes.
        String none = totalText.getText().toString();
        row.findViewById(R.id.check_box).performClick();
        // 勾选后图片飞到合计处，合计才更新
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms so the fly-to-total animation can move
            // forward.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return !totalText.getText().toString().equals(none);
        });
        float total = com.taltarex.tenqu.PriceStrategy.getPreferentialPrice(activity, 38);
        assertEquals(String.format(java.util.Locale.US, "合计：￥%.2f", total), totalText.getText().toString());
    }
}

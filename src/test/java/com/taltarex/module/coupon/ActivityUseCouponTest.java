/*
 * Robolectric tests open the coupon chooser for an order built from JSON, with the server's coupon
 * list replaced by a canned reply. They read the usable and unusable lists from the two fragments
 * FractoryUseCoupon returns. Tapping rows selects coupons, and confirming returns RESULT_OK with
 * two strings: the selected ids, each followed by a comma, and the total discount.
 */
package com.taltarex.module.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 为订单选优惠券：店铺券要达到该店的金额，全场券都可用；每店只能选一张；确定时返回所选 id 和总优惠
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUseCouponTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // Shop 7 offers coupons needing 100, 150 and 50, the all-shop group (companyId -1) one
        // with no minimum, and shop 8 one needing 10.
        mServer.on("/diyMall/coupon2/checkCouponList.do", call -> CommerceServer.json("{\"list\":["
                + "{\"companyId\":7,\"couponList\":[" + coupon(1, 7, 100, 10) + "," + coupon(2, 7, 150, 20) + "," + coupon(5, 7, 50, 5) + "]},"
                + "{\"companyId\":-1,\"couponList\":[" + coupon(3, -1, 0, 5) + "]},"
                + "{\"companyId\":8,\"couponList\":[" + coupon(4, 8, 10, 3) + "]}]}").get("list"));
    }

    @After
    public void tearDown() {
        mServer.stop();
        // 这里的选券页没有关掉：下一个打开选券页的测试从新页开始
        FractoryUseCoupon.caches.clear();
    }

    /**
     * Builds one coupon's JSON: id, shop id and name, orgPrice as the amount the shop's order must
     * reach, desPrice as the discount, and a fixed valid field.
     */
    private static String coupon(int id, int shop, int org, int des) {
        return "{\"id\":" + id + ",\"companyId\":" + shop + ",\"companyName\":\"店" + shop + "\",\"orgPrice\":" + org
                + ",\"desPrice\":" + des + ",\"valid\":\"2030-01-01\"}";
    }

    private static List<String> prices(RecyclerView list) {
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            prices.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_couponPrices)).getText().toString());
        }
        return prices;
    }

    @Test
    public void listsUsableAndUnusable_onePerShop_returnsIdsAndTotal() {
        // Only shop 7 is in the order, at 120: coupons 1 (100) and 5 (50) qualify, coupon 2 (150)
        // does not, the all-shop coupon 3 always qualifies, and shop 8's coupon 4 does not because
        // the order has no shop 8.
        RespOrderListDetailBean order = new Gson().fromJson(
                "{\"data\":[{\"companyId\":7,\"existCommond\":true,\"currentAllPrices\":120}]}", RespOrderListDetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUseCoupon.class)
                .putExtra("data", order).putExtra("select", "");
        ActivityUseCoupon activity = Robolectric.buildActivity(ActivityUseCoupon.class, intent).setup().get();
        RecyclerView valid = FractoryUseCoupon.getFrag(0).getView().findViewById(R.id.recyclerView);
        RecyclerView unvalid = FractoryUseCoupon.getFrag(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> valid.getChildCount() == 3 && unvalid.getChildCount() == 2);
        // Rows show desPrice: the usable 10, 5, 5 are coupons 1, 5 and 3, and the unusable 20, 3
        // are coupons 2 and 4.
        assertEquals("[10, 5, 5]", prices(valid).toString());
        assertEquals("[20, 3]", prices(unvalid).toString());

        valid.getChildAt(0).findViewById(R.id.select_check).performClick();
        // Selecting coupon 1 hides the check box of coupon 5, the other shop 7 row, because each
        // shop allows one coupon.
        waitFor(() -> valid.getChildAt(1).findViewById(R.id.select_check).getVisibility() == View.GONE);
        assertEquals(View.GONE, valid.getChildAt(1).findViewById(R.id.select_check).getVisibility());
        // Row 2 is the all-shop coupon 3, so the ids are 1 and 3 and the discount is 10 + 5 = 15.
        valid.getChildAt(2).findViewById(R.id.select_check).performClick();
        activity.findViewById(R.id.tv_Sure).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(new String[]{"1,3,", "15"}, shadowOf(activity).getResultIntent().getStringArrayExtra("data"));
    }

    @Test
    public void preselectedCouponBelowTheVisibleRows_isReturnedOnConfirmWithoutScrolling() {
        // 店7有八张券排在前面，之前选过的店8的券（id 9）排在最后，打开时还没滚到它
        String shop7 = "";
        // Coupons 1 to 8 of shop 7 each need 10 and give a discount equal to their id; coupon 9 of
        // shop 8 gives 3.
        for (int id = 1; id <= 8; id++) {
            shop7 += (id > 1 ? "," : "") + coupon(id, 7, 10, id);
        }
        String list = "{\"list\":[{\"companyId\":7,\"couponList\":[" + shop7 + "]},"
                + "{\"companyId\":8,\"couponList\":[" + coupon(9, 8, 10, 3) + "]}]}";
        mServer.on("/diyMall/coupon2/checkCouponList.do", call -> CommerceServer.json(list).get("list"));
        RespOrderListDetailBean order = new Gson().fromJson("{\"data\":[{\"companyId\":7,\"existCommond\":true,\"currentAllPrices\":120},"
                + "{\"companyId\":8,\"existCommond\":true,\"currentAllPrices\":120}]}", RespOrderListDetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUseCoupon.class)
                .putExtra("data", order).putExtra("select", "9,");
        // The select extra carries the earlier choice in the same id-plus-comma form the result
        // uses.
        ActivityUseCoupon activity = Robolectric.buildActivity(ActivityUseCoupon.class, intent).setup().get();
        RecyclerView valid = FractoryUseCoupon.getFrag(0).getView().findViewById(R.id.recyclerView);
        // Waits for all 9 items in the adapter and at least one laid-out row, since only visible
        // rows exist as children.
        waitFor(() -> valid.getAdapter().getItemCount() == 9 && valid.getChildCount() > 0);
        assertEquals(9, valid.getAdapter().getItemCount());
        // Position 8 has no view holder, so the preselection has to come from the data rather than
        // from bound rows.
        assertNull("选过的券不在可见的行里", valid.findViewHolderForAdapterPosition(8));

        activity.findViewById(R.id.tv_Sure).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Confirming returns coupon 9 and its discount 3 even though its row was never bound.
        assertArrayEquals(new String[]{"9,", "3"}, shadowOf(activity).getResultIntent().getStringArrayExtra("data"));
    }
}

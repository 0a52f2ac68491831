/*
 * Opens ActivityMyCoupons against a CommerceServer started per test and checks that picking a
 * coupon ends the screen with that coupon as its result. The title of row 1 is read before the
 * click so the returned DataBean can be compared with it.
 */
package com.taltarex.module.cart;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltarex.entity.response.RespMyCouponList;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的优惠券（旧购物车）：列出这台设备的用户的优惠券，点一张把它返回给调用的界面
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyCouponsTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void listsMyCoupons_andReturnsThePickedOne() {
        ActivityMyCoupons activity = Robolectric.buildActivity(ActivityMyCoupons.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 1 is the one used below, so at least two rows must be bound.
        waitFor(() -> list.getChildCount() > 1);
        assertTrue(list.getChildCount() > 1);
        String title = ((TextView) list.getChildAt(1).findViewById(R.id.text_name)).getText().toString();
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.text_time)).getText().toString().startsWith("有效期至"));

        list.getChildAt(1).performClick();

        // Clicking a row sets result code 1 and puts that row's coupon in the "data" extra.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(title, ((RespMyCouponList.DataBean) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getTitle());
    }
}

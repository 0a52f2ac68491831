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
import static org.robolectric.Shadows.shadowOf;

/**
 * CART-7 我的优惠券（旧购物车）：列出优惠券，点一张把它返回给调用的界面
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyCouponsTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.on("/diyMall/newCoupon/getCoupont.do", call -> CommerceServer.json("{\"list\":["
                + "{\"id\":1,\"title\":\"满50减5\",\"about\":\"全场通用\",\"valid\":\"至2030-01-01\",\"desPrice\":5},"
                + "{\"id\":2,\"title\":\"满100减10\",\"about\":\"定制商品\",\"valid\":\"至2030-06-01\",\"desPrice\":10}]}").get("list"));
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void listsMyCoupons_andReturnsThePickedOne() {
        ActivityMyCoupons activity = Robolectric.buildActivity(ActivityMyCoupons.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("满100减10", ((TextView) list.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        assertEquals("至2030-06-01", ((TextView) list.getChildAt(1).findViewById(R.id.text_time)).getText().toString());

        list.getChildAt(1).performClick();

        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(2, ((RespMyCouponList.DataBean) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getId());
    }
}

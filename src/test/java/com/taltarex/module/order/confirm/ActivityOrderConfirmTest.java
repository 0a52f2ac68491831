/*
 * Tests the confirm screen for old-cart items passed in as a serialized `RespShoppingCartList`,
 * with one saved address on the server. It waits for the address name to appear, then checks the
 * counts, the discounted total, the original price and saving, the banner and the coupon prompt.
 * It also checks the thumbnail strip, which opens the product list, and the address row, which
 * asks the address list to return a choice.
 */
package com.taltarex.module.order.confirm;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltarex.entity.response.RespShoppingCartList;
import com.taltarex.module.CommerceServer;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧购物车的确认订单：按全场优惠（9.5 折）算总价，默认第一个地址，有优惠券时可选，换地址时从地址列表选
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityOrderConfirmTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.address("张三");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void pricesWithTheStoreDiscount_defaultAddress_pickAnotherFromTheList() {
        // The cart has two lines, 10 × 2 and 20 × 1, so the original total is 40; `fileType` is
        // set to the same literal on both lines.
        RespShoppingCartList cart = new Gson().fromJson("{\"data\":["
                + "{\"shopNo\":\"s1\",\"name\":\"手机壳\",\"nowPrice\":10,\"num\":2,\"imgUrl\":\"\",\"fileType\":\"xxx\"},"
                + "{\"shopNo\":\"s2\",\"name\":\"马克杯\",\"nowPrice\":20,\"num\":1,\"imgUrl\":\"\",\"fileType\":\"xxx\"}]}", RespShoppingCartList.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderConfirm.class).putExtra("data", cart);
        ActivityOrderConfirm activity = Robolectric.buildActivity(ActivityOrderConfirm.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.text_name);
        waitFor(() -> name.length() > 0);

        // The count is the number of lines, 2, not the number of pieces, which is 3.
        assertEquals("共 2 件商品", ((TextView) activity.findViewById(R.id.text_number)).getText().toString());
        // 40 × 0.95 = 38.00 as the total, and 40 − 38 = 2.00 as the saving shown on the next line.
        assertEquals("合计：￥38.00", ((TextView) activity.findViewById(R.id.text_price)).getText().toString());
        assertEquals("原价 ￥40.00  已优惠 ￥2.00", ((TextView) activity.findViewById(R.id.text_price_inf)).getText().toString());
        assertEquals("尊贵个性定制，全场9.5折", ((TextView) activity.findViewById(R.id.text_ads)).getText().toString());
        assertEquals("张三", name.getText().toString());
        assertEquals("点击选择优惠券", ((TextView) activity.findViewById(R.id.text_coupon)).getText().toString());

        // 商品条打开商品清单：每行一件商品
        activity.findViewById(R.id.layout_thumb).performClick();
        com.taltarex.module.order.ActivityProductList goods = Robolectric.buildActivity(com.taltarex.module.order.ActivityProductList.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The product list sums the quantities, 2 + 1 = 3, unlike the confirm screen's count of
        // lines.
        assertEquals("共3件", ((TextView) goods.findViewById(R.id.text_title_del)).getText().toString());

        activity.findViewById(R.id.layout_address).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAddressList.class.getName(), next.getComponent().getClassName());
        // The `return_data` extra makes the address list hand the picked address back rather than
        // just show the list.
        assertTrue(next.getBooleanExtra("return_data", false));
    }
}

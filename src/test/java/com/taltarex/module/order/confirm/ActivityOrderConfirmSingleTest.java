/*
 * Robolectric tests of ActivityOrderConfirmSingle, whose Intent carries the temporary order number
 * in "data". setUp registers the five paths the screen calls: one goods line of 2 at 20, one
 * address with id 5, no coupons, an activation reply that prefixes the sent orderNo with "P-", and
 * an empty confirmation reply. The coupon text reading 没有可用的优惠券 is used as the sign that loading
 * has finished. Assertions then check the shown total and the recorded submit requests.
 */
package com.taltarex.module.order.confirm;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 定制单品的确认订单：取临时订单和默认地址，提交时激活订单再确认
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityOrderConfirmSingleTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.on("/diyMall/newOrder/getOrderInfo.do", call -> CommerceServer.json("{\"goodinfos\":[{\"name\":\"定制马克杯\","
                + "\"textureName\":\"白色\",\"num\":\"2\",\"nowPrice\":\"20\",\"imgUrl\":\"\"}]}"));
        // The reply is cut down to the "list" array, so the screen receives the addresses
        // themselves.
        mServer.on("/diyMall/newAddress/getAdress.do", call -> CommerceServer.json("{\"list\":[{\"id\":5,\"name\":\"张三\",\"mobile\":\"13800000000\","
                + "\"provinceName\":\"广东省\",\"cityName\":\"深圳市\",\"countyName\":\"南山区\"}]}").get("list"));
        // A null coupon reply leads the screen to show its no-coupon text, which both tests wait
        // for.
        mServer.on("/diyMall/newCoupon/getCoupont.do", call -> null);
        // Echoing the orderNo back with a "P-" prefix lets the test tell whether confirmation uses
        // the number returned by activation or the original one.
        mServer.on("/diyMall/newOrder/activeOrder.do", call -> CommerceServer.json("{\"orderNo\":\"P-" + call.get("orderNo") + "\"}"));
        mServer.on("/diyMall/newOrder/confirmOrder.do", call -> CommerceServer.json("{}"));
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void loadsTheOrderAndDefaultAddress_submitActivatesThenConfirms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderConfirmSingle.class).putExtra("data", "T1");
        ActivityOrderConfirmSingle activity = Robolectric.buildActivity(ActivityOrderConfirmSingle.class, intent).setup().get();
        TextView coupon = activity.findViewById(R.id.text_coupon);
        waitFor(() -> "没有可用的优惠券".equals(coupon.getText().toString()));

        assertEquals("张三", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        // 商品行里也有 text_price，总价在底栏里
        View bottomBar = (View) activity.findViewById(R.id.text_submit).getParent();
        // With two pieces the bottom bar is expected to read 38.00, which is 19.00 a piece; the
        // second test expects 57.00 for three.
        assertEquals("合计：￥38.00", ((TextView) bottomBar.findViewById(R.id.text_price)).getText().toString());

        activity.findViewById(R.id.text_submit).performClick();
        // The submit click's posted work needs the looper idled before its requests go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> mServer.calls.get(mServer.calls.size() - 1).get("path").endsWith("/confirmOrder.do"));

        // The call just before confirmOrder must be activeOrder, with address 5, count 2 and order
        // T1; activation therefore comes first.
        Map<String, String> active = mServer.calls.get(mServer.calls.size() - 2);
        assertEquals("/diyMall/newOrder/activeOrder.do", active.get("path"));
        assertEquals("5", active.get("addressId"));
        assertEquals("2", active.get("num"));
        assertEquals("T1", active.get("orderNo"));
        // Confirmation carries "P-T1", the number returned by activation.
        assertEquals("P-T1", mServer.calls.get(mServer.calls.size() - 1).get("orderNo"));
    }

    @Test
    public void pickedCount_staysWhenTheScreenComesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderConfirmSingle.class).putExtra("data", "T1");
        org.robolectric.android.controller.ActivityController<ActivityOrderConfirmSingle> controller =
                Robolectric.buildActivity(ActivityOrderConfirmSingle.class, intent).setup();
        ActivityOrderConfirmSingle activity = controller.get();
        TextView coupon = activity.findViewById(R.id.text_coupon);
        waitFor(() -> "没有可用的优惠券".equals(coupon.getText().toString()));
        // image_add raises the count from the server's 2 to 3.
        activity.findViewById(R.id.image_add).performClick();
        // Clearing the coupon text makes the wait below succeed only after the reload that follows
        // the resume.
        coupon.setText("");
        // 从选地址或选优惠券的界面回来时重新取订单
        controller.pause().resume();
        waitFor(() -> "没有可用的优惠券".equals(coupon.getText().toString()));
        View bottomBar = (View) activity.findViewById(R.id.text_submit).getParent();
        assertEquals("合计：￥57.00", ((TextView) bottomBar.findViewById(R.id.text_price)).getText().toString());
        // After the reload the count stays at 3 rather than going back to the server's 2, and the
        // total follows it to 57.00.
        assertEquals("3", ((TextView) activity.findViewById(R.id.text_number)).getText().toString());
    }
}

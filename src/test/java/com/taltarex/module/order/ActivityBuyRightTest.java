package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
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

import java.net.URLEncoder;
import java.util.Map;

import static com.taltarex.module.CommerceServer.json;
import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * ORD-6 立即购买：显示这件商品，改数量后重新取订单，用银联支付时读银联的回答
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBuyRightTest {

    private final CommerceServer mServer = new CommerceServer();
    private JsonObject mOrder;

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.on("/diyapi/user/address/list", call -> CommerceServer.json("{\"list\":[{\"id\":5,\"name\":\"张三\",\"mobile\":\"13800000000\"}]}").get("list"));
        mServer.on("/diyapi/trade/preorder/modify", call -> json("{}"));
        mServer.on("/diyapi/trade/preorder/confirm", call -> json("{\"credential\":{\"upacpBean\":{\"tn\":\"tn-9\"}}}"));
        String data = "{\"channel\":\"etime\",\"goodsId\":\"101\",\"goodsStyleId\":\"1011\",\"token\":\"" + mServer.token + "\",\"num\":\"1\"}";
        mOrder = mServer.post("/diyapi/trade/preorder", "data=" + URLEncoder.encode(data, "UTF-8")).getAsJsonObject("data");
        BaseApplication.tradeOrderId = mOrder.get("id").getAsString();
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
        waitFor(() -> name.length() > 0);
        assertEquals("精品手机壳", name.getText().toString());
        assertEquals("合计：￥49.00", ((TextView) activity.findViewById(R.id.text_price_inf)).getText().toString());

        activity.findViewById(R.id.image_add).performClick();
        waitFor(() -> mServer.calls.stream().anyMatch(c -> c.get("path").endsWith("/modify")));
        Map<String, String> modify = mServer.calls.stream().filter(c -> c.get("path").endsWith("/modify")).findFirst().get();
        String goodsLine = mOrder.getAsJsonObject("tradeOrder").getAsJsonArray("goodsList").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(goodsLine, modify.get("tradeOrderGoodsId"));
        assertEquals("2", modify.get("num"));

        activity.findViewById(R.id.switcher_UnionPay).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals("tn-9", started.intent.getStringExtra("tn"));
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
    }
}

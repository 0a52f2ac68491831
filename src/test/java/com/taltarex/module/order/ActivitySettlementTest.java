package com.taltarex.module.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

import java.util.Map;

import static com.taltarex.module.CommerceServer.json;
import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ORD-5 结算多件购物车商品：默认地址、预下单的金额、确认订单并交给所选支付渠道
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettlementTest {

    private final CommerceServer mServer = new CommerceServer();
    private String mAddresses = "[{\"id\":5,\"name\":\"张三\",\"mobile\":\"13800000000\",\"provinceName\":\"广东省\",\"cityName\":\"深圳市\",\"countyName\":\"南山区\"}]";
    private String mTradeOrderId;

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.on("/diyapi/user/address/list", call -> CommerceServer.json("{\"list\":" + mAddresses + "}").get("list"));
        mServer.on("/diyapi/trade/preorder/confirm", call -> json("{\"credential\":{\"wx\":{\"prepayId\":\"wx-" + call.get("tradeOrderId") + "\"}}}"));
        String cart = "";
        for (String style : new String[]{"101:1011", "102:1021"}) {
            String data = "{\"channel\":\"etime\",\"goodsId\":\"" + style.split(":")[0] + "\",\"goodsStyleId\":\"" + style.split(":")[1]
                    + "\",\"token\":\"" + mServer.token + "\",\"num\":\"1\"}";
            cart += mServer.post("/diyapi/trade/cart/add", "data=" + java.net.URLEncoder.encode(data, "UTF-8"))
                    .getAsJsonObject("data").get("id").getAsString() + ",";
        }
        mTradeOrderId = mServer.post("/diyapi/trade/preorder", "cartIds=" + cart).getAsJsonObject("data").get("id").getAsString();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private ActivitySettlement open() {
        // 与购物车结算一样，订单 id 也放在 BaseApplication 里
        BaseApplication.tradeOrderId = mTradeOrderId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySettlement.class).putExtra("tradeOrderId", mTradeOrderId);
        ActivitySettlement activity = Robolectric.buildActivity(ActivitySettlement.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.tv_CommondCount).length() > 0);
        return activity;
    }

    private static String text(ActivitySettlement activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePreorder_confirmsWithAddressAndMessage_thenPays() {
        ActivitySettlement activity = open();
        assertEquals("共2件", text(activity, R.id.tv_CommondCount));
        assertEquals("￥68.00", text(activity, R.id.tv_NowPrices));
        assertEquals("+￥10.00", text(activity, R.id.tv_Freight));
        assertEquals("合计：￥78.00", text(activity, R.id.text_price_inf));
        assertEquals("收件人:张三", text(activity, R.id.receive_Name));

        ((EditText) activity.findViewById(R.id.et_Message)).setText("周末送");
        activity.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> confirm = mServer.calls.get(mServer.calls.size() - 1);
        assertEquals("/diyapi/trade/preorder/confirm", confirm.get("path"));
        assertEquals(mTradeOrderId, confirm.get("tradeOrderId"));
        assertEquals("5", confirm.get("deliveryAddressId"));
        assertEquals("周末送", confirm.get("message"));
        assertEquals("wx", confirm.get("payChannel"));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAddress_asksForOne_andConfirmsNothing() {
        mAddresses = "[]";
        ActivitySettlement activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_NUllInfo).getVisibility());
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        for (Map<String, String> call : mServer.calls) {
            assertTrue(!call.get("path").endsWith("/confirm"));
        }
    }
}

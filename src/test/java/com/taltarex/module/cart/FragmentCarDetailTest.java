/*
 * Drives ActivityCarDetail against a CommerceServer that each test fills through its cart/add
 * endpoint. Each test then checks the shop-grouped list, the total, the submit label and the cart
 * stored on the server. The helpers run in order: add posts the lines, open builds the screen and
 * waits for both load replies, and line and text read views of the current mActivity. Because of
 * that, open must run before line or text. The unit prices behind the totals are 39 for 101:1011,
 * 68 for 103:1031, 29 for 102:1021 and 88 for 103:1032. Goods 101 and 102 share the first shop.
 */
package com.taltarex.module.cart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltarex.module.CommerceServer;
import com.taltarex.module.commodity_details.ActivityDetail;
import com.taltarex.module.order.ActivitySettlement;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;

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
 * 购物车（ActivityCarDetail 里的 FragmentCarDetail）：按商家分组、勾选与合计、改数量和规格、删除、结算
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentCarDetailTest {

    private final CommerceServer mServer = new CommerceServer();
    /**
     * Set by open, or by a test that builds the screen itself; text and line read from it.
     */
    private ActivityCarDetail mActivity;

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() {
        // The empty-cart test sets this static flag through the go-shopping button, so it is reset
        // here and later tests start from false.
        TabActivity.mIsGoMain = false;
        mServer.stop();
    }

    /** 加入购物车（"商品id:规格id"，各一件） */
    private void add(String... goodsStyles) throws Exception {
        for (String goodsStyle : goodsStyles) {
            // Each argument must be "goodsId:styleId". The JSON body carries the server's token
            // and a quantity of 1.
            String data = "{\"goodsId\":\"" + goodsStyle.split(":")[0] + "\",\"goodsStyleId\":\"" + goodsStyle.split(":")[1]
                    + "\",\"token\":\"" + mServer.token + "\",\"num\":\"1\"}";
            // The JSON is URL-encoded and sent as the form field data, one request per line.
            mServer.post("/diyapi/trade/cart/add", "data=" + java.net.URLEncoder.encode(data, "UTF-8"));
        }
    }

    private ActivityCarDetail open(int shops) {
        mActivity = Robolectric.buildActivity(ActivityCarDetail.class).setup().get();
        RecyclerView list = mActivity.findViewById(R.id.recycler_view);
        // Because && binds tighter than ||, this waits for exactly shops child rows when shops >
        // 0, or for a non-empty total text when the cart is empty.
        waitFor(() -> list.getChildCount() == shops && shops > 0 || shops == 0 && !text(R.id.text_price_inf).isEmpty());
        // 创建和 onResume 各加载一次：等两次都送达，后到的那次不会盖掉之后的勾选
        CommerceServer.waitForReplies();
        return mActivity;
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    /** 第 shop 个商家的第 line 件商品 */
    private View line(int shop, int line) {
        RecyclerView list = mActivity.findViewById(R.id.recycler_view);
        // A shop row holds its lines inside the first child of lienar_Content, and line indexes
        // into that container.
        return ((ViewGroup) ((ViewGroup) list.getChildAt(shop).findViewById(R.id.lienar_Content)).getChildAt(0)).getChildAt(line);
    }

    /** 服务器上购物车的第 i 行 */
    private com.google.gson.JsonObject cart(int i) {
        // Reads the server's stored cart for the test's token, which is used to check saved ticks,
        // quantities and styles.
        return mServer.shop.getCart(mServer.token).get(i).getAsJsonObject();
    }

    @Test
    public void listsByShop_ticksChangeTheTotal_andAreSaved() throws Exception {
        add("101:1011", "103:1031", "102:1021");
        open(2);
        assertEquals(2, ((ViewGroup) ((ViewGroup) line(0, 0).getParent())).getChildCount());
        // All three lines are ticked on opening, giving 39 + 68 + 29 = 136, and the submit label
        // counts three.
        assertEquals("合计：￥136.00", text(R.id.text_price_inf));
        assertEquals("结算(3)", text(R.id.text_submit));

        // 每次勾选都存到服务器：等上一次存好再点下一次，请求才按点的顺序到达
        line(1, 0).findViewById(R.id.iv_check).performClick();
        // Unticking the second shop's only line (68) leaves 39 + 29 = 68.
        assertEquals("合计：￥68.00", text(R.id.text_price_inf));
        CommerceServer.waitForReplies();
        // The first press of the select-all box ticks everything back to 136; the second press
        // unticks all, giving 0.00.
        mActivity.findViewById(R.id.check_box).performClick();
        assertEquals("合计：￥136.00", text(R.id.text_price_inf));
        CommerceServer.waitForReplies();
        mActivity.findViewById(R.id.check_box).performClick();
        assertEquals("合计：￥0.00", text(R.id.text_price_inf));
        CommerceServer.waitForReplies();
        // All three unticks were saved to the server as false.
        assertEquals("[false, false, false]", "[" + cart(0).get("isSelected") + ", " + cart(1).get("isSelected") + ", " + cart(2).get("isSelected") + "]");
        assertEquals("结算", text(R.id.text_submit));
        mActivity.findViewById(R.id.text_submit).performClick();
        // With nothing ticked, submit shows this toast instead of opening a screen.
        waitFor(() -> "未选中商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未选中商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void untickingOneShop_unticksOnlyItsLines() throws Exception {
        // 第一个商家两件（39 + 29），第二个商家一件（88）
        add("101:1011", "103:1032", "102:1021");
        open(2);
        // 39 + 29 + 88 = 156 with everything ticked.
        assertEquals("合计：￥156.00", text(R.id.text_price_inf));

        ((RecyclerView) mActivity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.business_check).performClick();
        // The first shop's box unticks 101 and 102 together, leaving 88. Only cart(1), the 103
        // line, stays selected on the server.
        CommerceServer.waitForReplies();
        // 只剩第二个商家的商品勾着
        assertEquals("合计：￥88.00", text(R.id.text_price_inf));
        assertEquals("[false, true, false]", "[" + cart(0).get("isSelected") + ", " + cart(1).get("isSelected") + ", " + cart(2).get("isSelected") + "]");
    }

    @Test
    public void quantityAndStyleAreSavedAndShown() throws Exception {
        add("101:1011");
        open(1);
        line(0, 0).findViewById(R.id.image_add).performClick();
        // The plus button raises the quantity to 2, so the total is 2 × 39 = 78 once the server
        // has stored num 2.
        waitFor(() -> text(R.id.text_price_inf).equals("合计：￥78.00") && cart(0).get("num").getAsInt() == 2);
        assertEquals("合计：￥78.00", text(R.id.text_price_inf));
        assertEquals(2, cart(0).get("num").getAsInt());

        line(0, 0).findViewById(R.id.linear_show_Materil).performClick();
        ViewGroup rows = mActivity.findViewById(R.id.linear_Container);
        waitFor(() -> rows.getChildCount() > 0);
        // 黑色、华为 P20
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.flow_tables)).getChildAt(0).performClick();
        ((ViewGroup) rows.getChildAt(1).findViewById(R.id.flow_tables)).getChildAt(1).performClick();
        mActivity.findViewById(R.id.btn_action).performClick();
        // Style 1013 costs 42 each. The wait checks both the stored style id and that the total
        // has picked up the new price.
        waitFor(() -> cart(0).get("goodsStyleId").getAsInt() == 1013 && text(R.id.text_price_inf).contains("42"));
        assertEquals(1013, cart(0).get("goodsStyleId").getAsInt());
        // With num still 2, this expects 2 × 42 = 84.00.
        assertEquals("合计：￥" + cart(0).get("num").getAsInt() * 42 + ".00", text(R.id.text_price_inf));
    }

    @Test
    public void deletesOneLine_thenAllSelected_andShowsTheEmptyCart() throws Exception {
        add("101:1011", "102:1021", "103:1031");
        open(2);
        // Deleting the second shop's only line leaves one shop row on screen and two lines on the
        // server.
        line(1, 0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> ((RecyclerView) mActivity.findViewById(R.id.recycler_view)).getChildCount() == 1);
        assertEquals(2, mServer.shop.getCart(mServer.token).size());

        // Edit mode relabels submit as delete, and the confirmation dialog's right button carries
        // the delete out.
        mActivity.findViewById(R.id.text_edit_all).performClick();
        assertEquals("删除", text(R.id.text_submit));
        mActivity.findViewById(R.id.text_submit).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.uq.utils.R.id.right).performClick();
        // The operation bar hides once the cart is empty, and the go-shopping prompt appears in
        // its place.
        waitFor(() -> mActivity.findViewById(R.id.linear_opeartMenu).getVisibility() == View.GONE);
        assertEquals(0, mServer.shop.getCart(mServer.token).size());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.tv_goShoping).getVisibility());
    }

    @Test
    public void checkout_preordersEachShopsTickedLines_andOpensTheOrderScreen() throws Exception {
        add("101:1011", "102:1021", "103:1031");
        open(2);
        // Unticks the 101 line in the first shop and waits until the server has stored that, so
        // checkout only sees 102 and 103.
        line(0, 0).findViewById(R.id.iv_check).performClick();
        waitFor(() -> !cart(0).get("isSelected").getAsBoolean());
        mActivity.findViewById(R.id.text_submit).performClick();
        java.util.List<String> goods = new java.util.ArrayList<>();
        // Checkout preorders each shop separately, so two settlement screens start. Each one's
        // tradeOrderId is looked up on the server and its goods are gathered.
        for (int i = 0; i < 2; i++) {
            waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
            Intent next = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(ActivitySettlement.class.getName(), next.getComponent().getClassName());
            com.google.gson.JsonArray list = mServer.shop.getOrder(Integer.parseInt(next.getStringExtra("tradeOrderId"))).getAsJsonArray("goodsList");
            for (com.google.gson.JsonElement g : list) {
                goods.add(g.getAsJsonObject().get("goodsId").getAsString());
            }
        }
        // Sorting keeps the check independent of which shop's screen starts first.
        java.util.Collections.sort(goods);
        assertEquals("[102, 103]", goods.toString());
    }

    @Test
    public void badgeOnTheGoodsDetail_countsTheCartLines() throws Exception {
        add("101:1011", "102:1021");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetail.class).putExtra("goodsId", 101).putExtra("diyType", 1);
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, intent).setup().get();
        TextView badge = detail.findViewById(R.id.tv_cartNum);
        // Two lines were added with one unit each, so the detail page's badge shows 2.
        waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void emptyCart_offersGoingShopping_onTheMainScreen() {
        mActivity = Robolectric.buildActivity(ActivityCarDetail.class).setup().get();
        View goShopping = mActivity.findViewById(R.id.tv_goShoping);
        // No lines were added, so only the go-shopping view shows and the operation bar stays
        // hidden.
        waitFor(() -> goShopping.isShown());
        assertEquals(View.GONE, mActivity.findViewById(R.id.linear_opeartMenu).getVisibility());
        goShopping.performClick();
        assertEquals(TabActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        // The button starts TabActivity and sets the static mIsGoMain, which tearDown resets.
        assertEquals(true, TabActivity.mIsGoMain);
    }

    @Test
    public void lineImage_opensThePreviewPager_backClosesIt() throws Exception {
        add("101:1011");
        open(1);
        line(0, 0).findViewById(R.id.boundimageView).performClick();
        com.taltarex.widgets.CarPreView preview = mActivity.findViewById(R.id.buy_pre);
        waitFor(preview::isShow);
        // The single line has one image, hence "1/1" and a one-page preview pager.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_countTitle)).getText().toString());
        assertEquals(1, ((android.support.v4.view.ViewPager) preview.findViewById(R.id.viewpager_Pre)).getAdapter().getCount());

        // Back is sent through onKeyDown while the preview is open; it closes the preview and
        // leaves the activity running.
        mActivity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(() -> !preview.isShow());
        assertEquals(false, preview.isShow());
        assertEquals(false, mActivity.isFinishing());
    }
}

/*
 * Opens ActivityDetail, and in one test ActivityCustom, against a CommerceServer started per test,
 * and drives the real views. These cover the product pager, the option panel, the cart and buy
 * buttons, sharing, the designer link and customer service. The helpers open the screen with
 * diyType and goodsId extras, read text, and pick choices from the rows of linear_Container. Tests
 * that need a signed-in user save a RespUserInfo under "userInf" before the screen is built,
 * because that stored user decides between the login screen and going straight on.
 */
package com.taltarex.module.commodity_details;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.model.VisitorTrack;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.CommerceServer;
import com.taltarex.module.custom.ActivityCustom;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.huanxinFix.ChatActivity;
import com.taltarex.module.order.ActivityBuyRight;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomFlowTables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商品详情页从替身服务器载入商品，选规格、加购物车、立即购买、分享、开始设计、联系客服
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {

    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static ActivityDetail open(int diyType, int goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetail.class);
        intent.putExtra("diyType", diyType);
        intent.putExtra("goodsId", goodsId);
        // setup runs create, start and resume, so loading from the server has already begun when
        // the activity is returned.
        return Robolectric.buildActivity(ActivityDetail.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTheProduct_bannerIntroPriceDetailsAndReviews() {
        ActivityDetail detail = open(1, 101);
        // The first page of mViewPager holds the goods view, and its name field stays empty until
        // the product arrives.
        View goods = detail.mViewHolder.mViewPager.getChildAt(0);
        waitFor(() -> text(goods, R.id.tv_goodsNam).length() > 0);
        assertEquals("精品手机壳", text(goods, R.id.tv_goodsNam));
        // The sale price and original price of goods 101 are shown with a space after the currency
        // sign.
        assertEquals("￥ 39.00", text(goods, R.id.tv_showPrice));
        assertEquals("￥ 59.00", text(goods, R.id.tv_originalPrice));
        // The banner's first child is its ViewPager; a non-zero count means images were loaded.
        ViewPager banner = (ViewPager) ((ViewGroup) goods.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(banner.getAdapter().getCount() > 0);

        // The details and reviews tabs load their own content, so each one is awaited after its
        // tab is clicked.
        detail.mViewHolder.tvDetail.performClick();
        RecyclerView details = detail.findViewById(R.id.rv_details);
        waitFor(() -> details.getAdapter().getItemCount() > 0);
        assertTrue(details.getAdapter().getItemCount() > 0);
        detail.mViewHolder.tvAssess.performClick();
        View root = detail.getWindow().getDecorView();
        // The review count is looked up from the window's decor view because it sits outside the
        // goods page.
        waitFor(() -> "全部评价(2)".equals(text(root, R.id.tv_allNumber)));
        assertEquals("全部评价(2)", text(root, R.id.tv_allNumber));
    }

    private static CustomFlowTables row(ActivityDetail detail, int i) {
        ViewGroup rows = detail.findViewById(R.id.linear_Container);
        // Row i is one option group, and its flow_tables children are the choices in order.
        return rows.getChildAt(i).findViewById(R.id.flow_tables);
    }

    /** 打开面板，等规格载入，选 白色 + iPhone X，数量 2 */
    private static ActivityDetail chooseWhiteIphone(View menuButton, ActivityDetail detail) {
        // Both option rows must exist before any choice can be clicked.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.linear_Container)).getChildCount() == 2);
        menuButton.performClick();
        // Choice 1 of row 0 is white and choice 0 of row 1 is iPhone X. The plus button then takes
        // the quantity to 2.
        row(detail, 0).getChildAt(1).performClick();
        row(detail, 1).getChildAt(0).performClick();
        detail.findViewById(R.id.image_add).performClick();
        return detail;
    }

    @Test
    public void options_showTheMatchingStyleAndPrice_andAnOptionFormingNoStyleIsDisabled() {
        ActivityDetail detail = open(1, 101);
        chooseWhiteIphone(detail.mViewHolder.tvAddCar, detail);
        assertTrue(detail.mViewHolder.buyDetail.isShow());
        assertEquals("已选择： 白色 iPhone X", text(detail.mViewHolder.buyDetail, R.id.tvCurrentMaterial));
        // White with iPhone X is priced 39.0.
        assertEquals("39.0", text(detail.mViewHolder.buyDetail, R.id.tv_Prices));
        // 白色 + 华为 P20 不成规格
        assertFalse(row(detail, 1).getChildAt(1).isEnabled());
        // Switching row 0 to black (choice 0) re-enables P20. Black with P20 forms a style priced
        // 42.0.
        row(detail, 0).getChildAt(0).performClick();
        assertTrue(row(detail, 1).getChildAt(1).isEnabled());
        row(detail, 1).getChildAt(1).performClick();
        assertEquals("42.0", text(detail.mViewHolder.buyDetail, R.id.tv_Prices));
        assertEquals("已选择： 黑色 华为 P20", text(detail.mViewHolder.buyDetail, R.id.tvCurrentMaterial));
    }

    @Test
    public void addToCart_raisesTheCartCount() {
        ActivityDetail detail = open(1, 101);
        chooseWhiteIphone(detail.mViewHolder.tvAddCar, detail);
        // When the panel is opened from the add-to-cart button, its action stores one line on the
        // server and the badge then shows 1.
        assertEquals("加入购物车", text(detail.mViewHolder.buyDetail, R.id.btn_action));
        detail.findViewById(R.id.btn_action).performClick();
        waitFor(() -> detail.mViewHolder.tvCartNum.getVisibility() == View.VISIBLE);
        assertEquals("1", detail.mViewHolder.tvCartNum.getText().toString());
        assertEquals(1, mServer.shop.getCart(mServer.token).size());
    }

    @Test
    public void buyNow_aDeviceUserLogsInFirst_thenItPreordersAndOpensTheOrderScreenWithIt() {
        // Builds a user reply with the server's token. The normalUser value appended later decides
        // whether it is a device user (false) or a regular one (true).
        String user = "{\"code\":200,\"data\":{\"token\":\"" + mServer.token + "\",\"normalUser\":";
        PreferencesTools.saveObj(RuntimeEnvironment.getApplication(), "userInf", new Gson().fromJson(user + "false}}", RespUserInfo.class), false);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityDetail.class).putExtra("diyType", 1).putExtra("goodsId", 101);
        ActivityController<ActivityDetail> shown = Robolectric.buildActivity(ActivityDetail.class, start).setup();
        ActivityDetail detail = chooseWhiteIphone(shown.get().mViewHolder.tvRightBuy, shown.get());
        detail.findViewById(R.id.btn_action).performClick();
        // A device user is sent to ActivityUserLogin instead of buying.
        assertEquals(ActivityUserLogin.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // 登录界面存下正式用户（替身服务器让设备账号转正，token 不变），回到这里再点
        PreferencesTools.saveObj(RuntimeEnvironment.getApplication(), "userInf", new Gson().fromJson(user + "true}}", RespUserInfo.class), false);
        // Pausing, stopping, restarting and resuming replays the return from the login screen, so
        // the activity sees the newly saved regular user.
        shown.pause().stop().restart().resume();
        detail.findViewById(R.id.btn_action).performClick();
        // The buy press preorders on the server and finishes the detail screen, so finishing marks
        // the point where the next screen has been started.
        waitFor(detail::isFinishing);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityBuyRight.class.getName(), intent.getComponent().getClassName());
        // The order stored on the server carries the quantity 2 chosen in the panel.
        assertTrue(mServer.shop.getOrder(Integer.parseInt(intent.getStringExtra("tradeOrderId"))).toString().contains("\"num\":2"));
    }

    @Test
    public void buyingFewerThanTheGroupOfAGroupPriceActivity_chargesEveryUnit() {
        // 商品 105 参加"每 3 件 99 元"：定制页立即购买 2 件 16G（39 元一件），不够一组，按件计价
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityCustom.class).putExtra("path", 105);
        ActivityCustom custom = Robolectric.buildActivity(ActivityCustom.class, start).setup().get();
        // The product info and item list must both be loaded, and all pending replies must be in,
        // before the buy button is pressed.
        waitFor(() -> custom.mFragmentMain.mSubFragmentProduct.mRespProductInf != null && !custom.getItemList().isEmpty());
        CommerceServer.waitForReplies();
        custom.findViewById(R.id.text_btn_buy).performClick();
        View selector = custom.findViewById(R.id.view_selector);
        ViewGroup textures = selector.findViewById(R.id.layout_texture);
        waitFor(() -> textures.getChildCount() > 0);
        ((ViewGroup) textures.getChildAt(0).findViewById(R.id.flow_tables)).getChildAt(0).performClick();
        selector.findViewById(R.id.image_add).performClick();
        selector.findViewById(R.id.text_btn_submit).performClick();
        waitFor(() -> shadowOf(custom).peekNextStartedActivity() != null);
        Intent next = shadowOf(custom).getNextStartedActivity();
        assertEquals(ActivityBuyRight.class.getName(), next.getComponent().getClassName());
        // 2 × 39 = 78, because two units fall short of the group of three.
        assertEquals(78f, next.getFloatExtra("allPrice", 0), 0.001);
    }

    @Test
    public void share_handsTitleTextAndLinkToTheSharePlatform() {
        ActivityDetail detail = open(1, 101);
        // The goods name must be loaded first because it becomes the shared text.
        waitFor(() -> text(detail.mViewHolder.mViewPager.getChildAt(0), R.id.tv_goodsNam).length() > 0);
        detail.mViewHolder.ivShare.performClick();
        detail.findViewById(R.id.share_wechat).performClick();
        // Platform.lastShared holds the parameters of the last share, so title, text and link can
        // be read back.
        cn.sharesdk.framework.Platform.ShareParams shared = cn.sharesdk.framework.Platform.lastShared;
        assertEquals("星点", shared.getTitle());
        assertEquals("精品手机壳", shared.getText());
        assertTrue(shared.getUrl().endsWith("goodsDetails.html?id=101&type=1"));
    }

    @Test
    public void startDesigning_opensTheDesignerForThisProduct() {
        ActivityDetail detail = open(2, 104);
        // With diyType 2 the buy menu is hidden, and the start-design button is the way on.
        assertEquals(View.GONE, detail.mViewHolder.linearMenu.getVisibility());
        detail.mViewHolder.startDiy.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityCustomization.class.getName(), intent.getComponent().getClassName());
        assertEquals(104, intent.getIntExtra("goodsId", -1));
    }

    @Test
    public void customerService_opensTheChatWithTheProductCard() {
        // 正式用户，带着客服聊天的账号
        PreferencesTools.saveObj(RuntimeEnvironment.getApplication(), "userInf", new Gson().fromJson("{\"code\":200,\"data\":{\"token\":\""
                + mServer.token + "\",\"normalUser\":true,\"easeUsername\":\"u1\",\"easePassword\":\"p1\"}}", RespUserInfo.class), false);
        ActivityDetail detail = open(1, 101);
        waitFor(() -> text(detail.mViewHolder.mViewPager.getChildAt(0), R.id.tv_goodsNam).length() > 0);
        detail.mViewHolder.relativeCustomSer.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The first content of the last sent chat message is a VisitorTrack card built from the
        // goods.
        VisitorTrack card = (VisitorTrack) ChatClient.getInstance().chatManager().lastSent.getContents().get(0);
        assertEquals("精品手机壳", card.getDesc());
        // Unlike the detail page, the card's price has no space after the currency sign.
        assertEquals("￥39.00", card.getPrice());
    }
}

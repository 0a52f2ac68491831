/*
 * Robolectric tests that drive the goods customisation screen against a local CommerceServer,
 * which is started before each test and stopped after it. The helpers open the screen for a goods
 * id, passed as the Intent extra "path", with an optional picture path in "image_path". They then
 * block until the product info, the panel items and any pending server replies are in. textures()
 * presses a cart or buy button and polls until the texture rows appear in the selector. The tests
 * read header text, the dp sizing of the edit area, toasts for unpicked textures, the uploaded
 * cart preview, the opened order, and a screen resumed after another goods screen closed.
 */
package com.taltarex.module.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.module.CommerceServer;
import com.taltarex.module.custom.fragments.SubFragmentProduct;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCustomTest {

    /**
     * JUnit makes a new instance for every test method, so each test gets its own server, token
     * and cart, and lines read from the cart come only from that test.
     */
    private final CommerceServer server = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        // This must run before any screen is built, because each helper that opens a screen waits
        // on replies from this server.
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 打开商品 101 的定制页（可带上拼图模板交来的图片），等到定制面板、价格和面板上的图片都已显示 */
    private static ActivityCustom open(String imagePath) {
        // A null imagePath still goes in as the "image_path" extra; the buy test uses null to open
        // the screen with no picture.
        return openScreen(Robolectric.buildActivity(ActivityCustom.class, screen(101).putExtra("image_path", imagePath)));
    }

    /** 商品 goods 的定制页 */
    private static Intent screen(int goods) {
        // The goods id is sent as an int under "path"; the tests use goods 101 and 105.
        return new Intent(RuntimeEnvironment.getApplication(), ActivityCustom.class).putExtra("path", goods);
    }

    /** 打开定制页，等到定制面板、价格和面板上的图片都已显示 */
    private static ActivityCustom openScreen(ActivityController<ActivityCustom> screen) {
        // setup() takes the activity through create, start and resume, so its first requests are
        // already sent when the wait below begins.
        ActivityCustom custom = screen.setup().get();
        // The wait needs both the product response and a non-empty item list, because the header
        // assertions and getItemList().get(0) read exactly these.
        CommerceServer.waitFor(() -> custom.mFragmentMain.mSubFragmentProduct.mRespProductInf != null && !custom.getItemList().isEmpty());
        // 面板上的图片随后才从服务器取来：用户看见它以后才点按钮
        CommerceServer.waitForReplies();
        return custom;
    }

    /** 拼图模板交来的一张单色图片的路径 */
    private static String picture(int colour) throws Exception {
        // The file name is fixed inside the cache dir, so each call overwrites the previous
        // picture; a test creates only one.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "puzzle.png");
        // eraseColor fills every pixel, and PNG is lossless (the quality 100 is ignored for PNG),
        // so pixel (0, 0) decodes back to exactly the colour given.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture.getPath();
    }

    /** 页头显示商品名、价格、运费和默认规格；拼图模板交来的图片（image_path）放在定制面板上 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheHeader_andTheHandedInPicture() throws Exception {
        // 0xFF3366CC is fully opaque, so no alpha blending can change the pixel compared below.
        ActivityCustom custom = open(picture(0xFF3366CC));
        SubFragmentProduct.ViewHolder header = custom.mFragmentMain.mSubFragmentProduct.mViewHolder;
        assertEquals("精品手机壳", header.textName.getText().toString());
        assertEquals("39.0", header.textPrice.getText().toString());
        assertEquals("运费:¥10.00", header.textTranslateFee.getText().toString());
        assertEquals("已选  黑色 iPhone X 1件", header.textSelectedInf.getText().toString());
        // The first panel item's bitmap carries the handed-in colour at (0, 0), which shows the
        // file at image_path was decoded onto the panel.
        assertEquals(0xFF3366CC, custom.getItemList().get(0).getmBitmap().getPixel(0, 0));
    }

    /** 定制面板的编辑区按 dp 定大小：1.5 倍密度的屏上 146dp 宽是 219 像素 */
    @Test
    @Config(qualifiers = "hdpi")
    public void editArea_isSizedInDp_onAFractionalDensityScreen() throws Exception {
        ActivityCustom custom = open(picture(0xFF3366CC));
        // hdpi has density 1.5, so 146dp × 1.5 = 219 px exactly; this case catches a size computed
        // in pixels or rounded wrongly.
        assertEquals(219, custom.mFragmentMain.mSubFragmentProduct.mViewHolder.layoutCustomPanel.mViewHolder.editPanel.getLayoutParams().width);
    }

    /** 点页面上的按钮：合成定制图后弹出材质选择，材质来自服务器 */
    private static ViewGroup textures(ActivityCustom custom, int button) {
        // Both the add-to-cart and buy buttons lead to the same selector, so callers pass the
        // button id and then act on the rows this returns.
        custom.findViewById(button).performClick();
        // The rows are looked up inside view_selector, and the variable is final so the polling
        // lambda can capture it.
        final ViewGroup textures = (ViewGroup) custom.findViewById(R.id.view_selector).findViewById(R.id.layout_texture);
        CommerceServer.waitFor(() -> {
            // On each poll the paused main looper is moved on by 100 ms, so delayed main-thread
            // tasks run before the row count is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return textures.getChildCount() > 0;
        });
        return textures;
    }

    /** 加入购物车：没选齐材质时提示还未选择哪一项；选齐后上传合成好的定制图，存进购物车，预览图里看得见交来的图片 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addToCart_asksForTheUnpickedTextures_thenUploadsTheComposedWork() throws Exception {
        ActivityCustom custom = open(picture(0xFF33CC33));
        ViewGroup textures = textures(custom, R.id.text_btn_add_cart);
        // Two rows, which the toasts below name as colour and model.
        assertEquals(2, textures.getChildCount());
        View submit = custom.findViewById(R.id.view_selector).findViewById(R.id.tvAddShoppingCart);
        submit.performClick();
        // With nothing picked, the toast names both rows, each followed by two spaces.
        assertEquals("您还未选择 颜色  型号  ", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) textures.getChildAt(0).findViewById(R.id.flow_tables)).getChildAt(1).performClick();
        // Option 1 of the first row is now picked, so only the model is still reported missing.
        submit.performClick();
        assertEquals("您还未选择 型号", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) textures.getChildAt(1).findViewById(R.id.flow_tables)).getChildAt(0).performClick();
        submit.performClick();
        // Adding to the cart finishes only after a server round trip, so the test polls for the
        // success toast instead of checking it at once.
        CommerceServer.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The cart is read from the server's own shop state for this test's token, not from the
        // screen.
        com.google.gson.JsonObject line = server.shop.getCart(server.token).get(0).getAsJsonObject();
        // 1012 is the style id expected for option 1 of the first row together with option 0 of
        // the second.
        assertEquals(1012, line.get("goodsStyleId").getAsInt());
        // 商品 101 只有正面：合成好的正面预览图随购物车行一起保存
        assertEquals(1, line.getAsJsonArray("previewImageList").size());
        String preview = line.getAsJsonArray("previewImageList").get(0).getAsJsonObject().get("imageUrl").getAsString();
        Bitmap uploaded;
        // The preview is fetched from the URL the server stored with the cart line, so this checks
        // the uploaded bytes, not the on-screen bitmap.
        try (java.io.InputStream in = new java.net.URL(preview).openStream()) {
            uploaded = android.graphics.BitmapFactory.decodeStream(in);
        }
        // Every 4th pixel on both axes is sampled, and only exact colour matches count; one match
        // is enough to show the picture is in the composed image.
        int green = 0;
        for (int y = 0; y < uploaded.getHeight(); y += 4) {
            for (int x = 0; x < uploaded.getWidth(); x += 4) {
                green += uploaded.getPixel(x, y) == 0xFF33CC33 ? 1 : 0;
            }
        }
        assertTrue("no pixel of the handed-in picture in the uploaded preview", green > 0);
    }

    /** 立即购买：选齐材质后上传定制图下单，打开确认订单 */
    @Test
    public void buy_uploadsTheComposedWork_andOpensTheOrder() {
        // No GraphicsMode annotation and no picture: this test covers only the order flow, not the
        // image content.
        ActivityCustom custom = open(null);
        ViewGroup textures = textures(custom, R.id.text_btn_buy);
        ((ViewGroup) textures.getChildAt(0).findViewById(R.id.flow_tables)).getChildAt(1).performClick();
        ((ViewGroup) textures.getChildAt(1).findViewById(R.id.flow_tables)).getChildAt(0).performClick();
        custom.findViewById(R.id.view_selector).findViewById(R.id.text_btn_submit).performClick();
        // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity on the next
        // line can still take it.
        CommerceServer.waitFor(() -> shadowOf(custom).peekNextStartedActivity() != null);
        Intent next = shadowOf(custom).getNextStartedActivity();
        assertEquals(com.taltarex.module.order.ActivityBuyRight.class.getName(), next.getComponent().getClassName());
        // 39 matches the header price of goods 101 for a single item, compared with a tolerance of
        // 0.001.
        assertEquals(39f, next.getFloatExtra("allPrice", 0), 0.001);
        // 确认订单页按 "tradeOrderId" 取这张订单
        assertEquals(1012, server.shop.getOrder(Integer.parseInt(next.getStringExtra("tradeOrderId")))
                .getAsJsonArray("goodsList").get(0).getAsJsonObject().get("goodsStyleId").getAsInt());
    }

    /** 从定制页又打开另一件商品的定制页再返回：回到的定制页加入购物车的仍是它自己的商品 */
    @Test
    public void addToCart_afterAnotherGoodsCustomScreenWasClosed_addsThisScreensGoods() {
        // The first controller is kept so its lifecycle can be driven by hand while the second
        // screen is in front.
        ActivityController<ActivityCustom> first = Robolectric.buildActivity(ActivityCustom.class, screen(101));
        ActivityCustom custom = openScreen(first);
        // The first screen is paused before the second is built, as when one activity starts
        // another.
        first.pause();
        ActivityController<ActivityCustom> second = Robolectric.buildActivity(ActivityCustom.class, screen(105));
        openScreen(second);
        // The first screen is stopped only after the second is fully open and showing.
        first.stop();
        // 在第二个定制页按返回：它关闭，第一个定制页回到前台
        second.get().onBackPressed();
        second.pause();
        first.restart().resume();
        second.stop().destroy();

        // 每一项材质选第一个，加入购物车
        ViewGroup textures = textures(custom, R.id.text_btn_add_cart);
        // The first option in every row is picked, however many rows goods 101 has, so the cart
        // add is never refused as incomplete.
        for (int i = 0; i < textures.getChildCount(); i++) {
            ((ViewGroup) textures.getChildAt(i).findViewById(R.id.flow_tables)).getChildAt(0).performClick();
        }
        custom.findViewById(R.id.view_selector).findViewById(R.id.tvAddShoppingCart).performClick();
        CommerceServer.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject line = server.shop.getCart(server.token).get(0).getAsJsonObject();
        // Goods 101 and style 1011, not goods 105: the resumed screen still adds its own goods
        // after the second screen is gone.
        assertEquals(101, line.get("goodsId").getAsInt());
        assertEquals(1011, line.get("goodsStyleId").getAsInt());
    }
}

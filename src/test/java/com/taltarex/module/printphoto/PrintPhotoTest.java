/*
 * Tests photo printing with two red 40×40 PNGs placed in the static selection list. The preview
 * screen uploads them and either adds them to the cart or places an order, which the test then
 * checks on the server. The clip test opens the editor for position 1 and checks that only that
 * position gets an edited bitmap. Native graphics mode is needed because the tests encode, decode
 * and read real pixels.
 */
package com.taltarex.module.printphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.taltarex.module.CommerceServer;
import com.taltarex.module.cart.ActivityCarDetail;
import com.taltarex.module.new_version3_0.Image.ActivityFolderList;
import com.taltarex.module.order.ActivityBuyRight;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 照片冲印：选中的照片上传到替身服务器，加入购物车或下单；裁剪一张后，上传的是裁剪后的图
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintPhotoTest {

    /**
     * Cart and order checks go to this server, which is started before each test and stopped after
     * it.
     */
    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // `choosed_photo` is static, so it is cleared both here and in tearDown; otherwise photos
        // from an earlier test would be uploaded too.
        ActivityFolderList.choosed_photo.clear();
        ActivityFolderList.choosed_photo.add("file://" + photo("a.png"));
        ActivityFolderList.choosed_photo.add("file://" + photo("b.png"));
    }

    @After
    public void tearDown() {
        ActivityFolderList.choosed_photo.clear();
        mServer.stop();
    }

    @Test
    public void addToCart_uploadsPhotosAndOpensCart() throws Exception {
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class).setup().get();
        preview.findViewById(R.id.tv_addCar).performClick();
        // The upload takes time, so the test waits until the preview finishes itself, which it
        // does after the cart call returns.
        CommerceServer.waitFor(preview::isFinishing);

        assertTrue(preview.isFinishing());
        Intent cart = shadowOf(preview).getNextStartedActivity();
        assertEquals(ActivityCarDetail.class.getName(), cart.getComponent().getClassName());
        // The cart count is 1 even though two photos were uploaded, so both photos end up in one
        // cart entry.
        assertEquals(1, mServer.post("/diyapi/trade/cart/num", "token=" + mServer.token).get("data").getAsInt());
    }

    @Test
    public void buy_uploadsPhotosAndOpensOrder() {
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class).setup().get();
        preview.findViewById(R.id.tv_rightBuy).performClick();
        CommerceServer.waitFor(preview::isFinishing);

        assertTrue(preview.isFinishing());
        Intent order = shadowOf(preview).getNextStartedActivity();
        assertEquals(ActivityBuyRight.class.getName(), order.getComponent().getClassName());
        // 确认订单页取到刚下的订单：两张照片
        ActivityBuyRight buy = Robolectric.buildActivity(ActivityBuyRight.class, order).setup().get();
        android.widget.TextView name = buy.findViewById(R.id.tv_Name);
        CommerceServer.waitFor(() -> name.length() > 0);
        assertEquals("照片冲印", name.getText().toString());
        // The order id comes from the intent's `tradeOrderId` extra, and the order's num is 2, one
        // per selected photo.
        assertEquals(2, mServer.shop.getOrder(Integer.parseInt(order.getStringExtra("tradeOrderId"))).get("num").getAsInt());
    }

    @Test
    public void clip_keepsEditedPhotoForItsPosition() {
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class).setup().get();
        // `SELECT_POSITION` 1 picks the second photo, b.png.
        Intent intent = new Intent(preview, EditSelectPhotoActivity.class).putExtra("SELECT_POSITION", 1);
        EditSelectPhotoActivity edit = Robolectric.buildActivity(EditSelectPhotoActivity.class, intent).setup().get();
        final ImageView zoom = edit.findViewById(R.id.id_ClipZoomImageView);
        CommerceServer.waitFor(() -> isPhoto(zoom.getDrawable()));
        edit.findViewById(R.id.ll_back).performClick();

        assertTrue(edit.isFinishing());
        // `editPics` is a static map keyed by position; only key 1 is filled, and position 0 stays
        // absent.
        Bitmap clipped = EditSelectPhotoActivity.editPics.get(1);
        assertNotNull(clipped);
        assertTrue(!EditSelectPhotoActivity.editPics.containsKey(0));
        // 裁剪框里是照片本身（红色）
        assertEquals(Color.RED, clipped.getPixel(clipped.getWidth() / 2, clipped.getHeight() / 2));
    }

    private static boolean isPhoto(Drawable d) {
        // The width of 40 tells the loaded photo apart from any placeholder drawable shown before
        // loading finishes.
        return d instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth() == 40;
    }

    private static String photo(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        // The whole photo is red, so any pixel inside the clip area, such as its center, must be
        // red.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}

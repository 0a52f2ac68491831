/*
 * Runs the puzzle-template activity against a CommerceServer that is started before and stopped
 * after each test. Both tests post to the template list endpoint, wrap its data in a code-200
 * envelope so Gson can read it as RespTempList, and start the activity with one entry. They then
 * poll with CommerceServer.waitFor until the downloaded pieces appear, press save, and decode the
 * saved bitmap. Its path comes back either as the activity result or as an extra on the next
 * started activity, depending on the "back" flag.
 */
package com.taltarex.module.tools.template;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.taltarex.entity.response.RespTempList;
import com.taltarex.module.CommerceServer;
import com.taltarex.module.custom.ActivityCustom;
import com.taltarex.module.custom.edit.Old_EditMain;
import com.taltarex.module.tools.template.core.PuzzleItemImage;
import com.taltarex.module.tools.template.core.PuzzleLayout;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 拼图模板：默认选中的模板从替身服务器下载、解压、放进拼图；点文字出编辑菜单；保存后把图的路径交回
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTemplateTest {

    /**
     * One server per test instance; setUp starts it and tearDown stops it, so tests never share
     * server state.
     */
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
    public void downloadsTemplate_fillsPuzzle_andSaves() throws Exception {
        // The endpoint's data field is re-wrapped as {"code":200,"data":...} because RespTempList
        // expects that shape; the first entry is used.
        String list = "{\"code\":200,\"data\":" + mServer.post("/diyMall/focus/material/newlist.do", "").get("data") + "}";
        RespTempList.DataBean data = new Gson().fromJson(list, RespTempList.class).getData().get(0);
        // With back set, saving finishes the activity with result code 1 and an image_path extra,
        // as the assertions below expect.
        Intent start = new Intent().putExtra("data", data).putExtra("back", true);
        ActivityTemplate activity = Robolectric.buildActivity(ActivityTemplate.class, start).setup().get();

        final ImageView bg = activity.findViewById(R.id.image_bg);
        // The background turning into a BitmapDrawable is the sign that the template has been
        // downloaded and placed.
        CommerceServer.waitFor(() -> bg.getDrawable() instanceof BitmapDrawable);
        final ImageView front = activity.findViewById(R.id.image_front);
        // The front bitmap is read before saving so its corner pixel can be compared with the
        // saved file.
        Bitmap above = ((BitmapDrawable) front.getDrawable()).getBitmap();
        ViewGroup texts = activity.findViewById(R.id.layout_text);
        assertTrue(texts.getChildCount() > 0);
        // Clicking a text view of the template must bring up layout_menu.
        texts.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_menu).getVisibility());

        activity.findViewById(R.id.title_save).performClick();
        CommerceServer.waitFor(activity::isFinishing);
        assertEquals(1, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("image_path"));
        assertNotNull(saved);
        View puzzle = activity.findViewById(R.id.layout_pizzle);
        // The saved picture has the puzzle view's width, so pixel positions in it match the
        // layout's.
        assertEquals(puzzle.getWidth(), saved.getWidth());
        // 模板的前景图画进了保存的图
        assertEquals(above.getPixel(0, 0), saved.getPixel(1, 1));
    }

    /**
     * 不带 back 时保存（商品 102 的模板）：照片框里放进一张纯色照片，保存的拼图里看得见它；
     * 打开该商品的定制页，拼好的图放在定制面板上，铺满面板按编辑区宽高比给出的框
     */
    @Test
    public void savesForTheTemplatesGoods_intoItsCustomPanel() throws Exception {
        String list = "{\"code\":200,\"data\":" + mServer.post("/diyMall/focus/material/newlist.do", "").get("data") + "}";
        RespTempList.DataBean data = null;
        for (RespTempList.DataBean d : new Gson().fromJson(list, RespTempList.class).getData()) {
            // Keeps the last entry whose gid is 102; the activity gets a null extra if there is
            // none.
            data = d.getGid() == 102 ? d : data;
        }
        ActivityTemplate activity = Robolectric.buildActivity(ActivityTemplate.class, new Intent().putExtra("data", data)).setup().get();
        final PuzzleLayout puzzle = activity.findViewById(R.id.layout_pizzle);
        // A child in flZone2 means the photo slots have been built.
        CommerceServer.waitFor(() -> puzzle.flZone2.getChildCount() > 0);
        // A plain red 50x50 photo is written so its pixels are easy to spot later.
        File photo = new File(activity.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final PuzzleItemImage slot = (PuzzleItemImage) puzzle.flZone2.getChildAt(0);
        slot.performClick();
        // Clicking the slot starts a picker; the test answers that started intent itself with
        // RESULT_OK and the photo path under "image".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("image", photo.getPath()));
        // Waits until the slot actually shows the red photo, not just any drawable.
        CommerceServer.waitFor(() -> slot.mScaleImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) slot.mScaleImage.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED);

        activity.findViewById(R.id.title_save).performClick();
        // Without back, saving starts another activity instead of finishing, so the test waits for
        // that start.
        CommerceServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The goods id 102 travels as an int under the "path" extra.
        assertEquals(102, next.getIntExtra("path", -1));
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("image_path"));
        // Slot coordinates are used directly because the saved picture is laid out like the puzzle
        // view.
        assertEquals(Color.RED, saved.getPixel(slot.getLeft() + slot.getWidth() / 2, slot.getTop() + slot.getHeight() / 2));

        ActivityCustom custom = Robolectric.buildActivity(ActivityCustom.class, next).setup().get();
        CommerceServer.waitFor(() -> !custom.getItemList().isEmpty());
        Bitmap shown = custom.getItemList().get(0).getmBitmap();
        // The custom page shows the saved picture scaled to its item size without filtering, so
        // the two bitmaps compare equal.
        assertTrue(shown.sameAs(Bitmap.createScaledBitmap(saved, shown.getWidth(), shown.getHeight(), false)));
        Old_EditMain panel = custom.mFragmentMain.mSubFragmentProduct.mViewHolder.layoutCustomPanel;
        List<PointF> box = panel.getPoints();
        int width = panel.mViewHolder.editPanel.getLayoutParams().width;
        // 编辑区 280x200：框宽同面板，高按 200/280
        assertEquals(width, box.get(2).x - box.get(0).x, 0.5f);
        // Box height is (int)(width * 200 / 280); for a 700 px panel that gives 500, checked to
        // within half a pixel.
        assertEquals((int) (width * 200f / 280), box.get(2).y - box.get(0).y, 0.5f);
    }
}

package com.taltarex.module.tools.template;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.taltarex.entity.response.RespTempList;
import com.taltarex.module.CommerceServer;
import com.taltarex.module.custom.ActivityCustom;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        String list = "{\"code\":200,\"data\":" + mServer.post("/diyMall/focus/material/newlist.do", "").get("data") + "}";
        RespTempList.DataBean data = new Gson().fromJson(list, RespTempList.class).getData().get(0);
        Intent start = new Intent().putExtra("data", data).putExtra("back", true);
        ActivityTemplate activity = Robolectric.buildActivity(ActivityTemplate.class, start).setup().get();

        final ImageView bg = activity.findViewById(R.id.image_bg);
        CommerceServer.waitFor(() -> bg.getDrawable() instanceof BitmapDrawable);
        final ImageView front = activity.findViewById(R.id.image_front);
        Bitmap above = ((BitmapDrawable) front.getDrawable()).getBitmap();
        ViewGroup texts = activity.findViewById(R.id.layout_text);
        assertTrue(texts.getChildCount() > 0);
        texts.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_menu).getVisibility());

        activity.findViewById(R.id.title_save).performClick();
        CommerceServer.waitFor(activity::isFinishing);
        assertEquals(1, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("image_path"));
        assertNotNull(saved);
        View puzzle = activity.findViewById(R.id.layout_pizzle);
        assertEquals(puzzle.getWidth(), saved.getWidth());
        // 模板的前景图画进了保存的图
        assertEquals(above.getPixel(0, 0), saved.getPixel(1, 1));
    }

    /** 不带 back 时保存：打开模板所属商品的定制页，定制面板上放的就是拼好的图 */
    @Test
    public void savesForTheTemplatesGoods_intoItsCustomPanel() throws Exception {
        String list = "{\"code\":200,\"data\":" + mServer.post("/diyMall/focus/material/newlist.do", "").get("data") + "}";
        RespTempList.DataBean data = new Gson().fromJson(list, RespTempList.class).getData().get(0);
        ActivityTemplate activity = Robolectric.buildActivity(ActivityTemplate.class, new Intent().putExtra("data", data)).setup().get();
        final ImageView bg = activity.findViewById(R.id.image_bg);
        CommerceServer.waitFor(() -> bg.getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.title_save).performClick();
        CommerceServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(data.getGid(), next.getIntExtra("path", -1));
        ActivityCustom custom = Robolectric.buildActivity(ActivityCustom.class, next).setup().get();
        CommerceServer.waitFor(() -> !custom.getItemList().isEmpty());
        Bitmap shown = custom.getItemList().get(0).getmBitmap();
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("image_path"));
        assertTrue(shown.sameAs(Bitmap.createScaledBitmap(saved, shown.getWidth(), shown.getHeight(), false)));
    }
}

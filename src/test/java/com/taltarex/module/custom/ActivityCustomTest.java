package com.taltarex.module.custom;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCustomTest {

    private final CommerceServer server = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 定制商品：加入购物车弹出材质选择，材质来自服务器；没选齐材质时提示还未选择哪一项 */
    @Test
    public void addToCartShowsTexturesAndAsksForTheUnpickedOnes() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityCustom.class).putExtra("path", 101).putExtra("isCustom", false);
        ActivityCustom custom = Robolectric.buildActivity(ActivityCustom.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        custom.findViewById(R.id.text_btn_add_cart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final ViewGroup textures = (ViewGroup) custom.findViewById(R.id.view_selector).findViewById(R.id.layout_texture);
        CommerceServer.waitFor(() -> textures.getChildCount() > 0);
        assertEquals(2, textures.getChildCount());
        View submit = custom.findViewById(R.id.view_selector).findViewById(R.id.tvAddShoppingCart);
        submit.performClick();
        assertEquals("您还未选择 颜色  型号  ", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) textures.getChildAt(0).findViewById(R.id.flow_tables)).getChildAt(1).performClick();
        submit.performClick();
        assertEquals("您还未选择 型号", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) textures.getChildAt(1).findViewById(R.id.flow_tables)).getChildAt(0).performClick();
        submit.performClick();
        // 这个页面不交给选择器合成好的定制图，所以保存停在“合成有误”
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("合成有误"));
    }
}

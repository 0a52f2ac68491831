/*
 * Drives FragmentBoutique inside a bare FragmentActivity against a CommerceServer that is started
 * before and stopped after each test. It checks that the scene pager, each scene's web page and
 * the pop-up scene menu stay in step.
 */
package com.taltarex.module.boutique;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltarex.module.CommerceServer;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentBoutiqueTest {

    private final CommerceServer server = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Clearing this static field before and after each test means nothing an earlier test left
        // in it is reused here.
        FragmentBoutique._fragmentBoutique = null;
    }

    @After
    public void tearDown() {
        server.stop();
        FragmentBoutique._fragmentBoutique = null;
    }

    /** 精品页：场景做成分页，每页是该场景商品的网页；菜单列出场景并高亮当前页，点一项翻到那一页 */
    @Test
    public void sceneMenu_titlesFollowThePages_goodsOfAScene() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentBoutique.getInstance(null)).commitNow();
        final ViewPager pages = (ViewPager) host.findViewById(R.id.viewPager_Sort);
        // Waits until the pager has an adapter, because the three pages counted next are the
        // scenes the server returns.
        CommerceServer.waitFor(() -> pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getCount());
        BaseCallJsFragment scene = (BaseCallJsFragment) ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        // Each page is a BaseCallJsFragment whose webPath argument names its scene page, and the
        // second page carries id=2.
        assertEquals(true, scene.getArguments().getString("webPath").endsWith("sortPage.do?id=2"));

        pages.setCurrentItem(2);
        View menu = host.findViewById(R.id.iv_Showhide);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        // Lets a second of delayed main-looper work run, so the menu has finished showing before
        // its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView scenes = (RecyclerView) host.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, scenes.getVisibility());
        // Measuring and laying the list out in a tall 480×4000 box makes all three rows exist as
        // child views before getChildAt reads them.
        scenes.measure(0, 0);
        scenes.layout(0, 0, 480, 4000);
        assertEquals(3, scenes.getAdapter().getItemCount());
        TextView third = (TextView) scenes.getChildAt(2).findViewById(R.id.tv_commondiy);
        assertEquals("毕业纪念", third.getText().toString());
        // Row 2 matches the page set earlier with setCurrentItem(2), so its title is the one drawn
        // in the highlight colour.
        assertEquals(Color.parseColor("#ff7184"), third.getCurrentTextColor());

        scenes.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, pages.getCurrentItem());
        assertEquals(View.GONE, scenes.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.indicator).getVisibility());
    }
}

/*
 * Checks the web pages held by the main screen's fragments. Every test starts from LaunchActivity
 * and builds TabActivity from the intent nextStarted returns. shown finds the visible fragment of
 * a given type. WebView URLs are read from Robolectric's shadow, so no page is actually fetched.
 */
package com.taltarex.tenqu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.taltarex.core.BaseApplication;
import com.taltarex.module.diy.MidCustomFragment;
import com.taltarex.module.maker.FragmentMain;
import com.taltarex.module.new_version3_0.search.SearchActivity;
import com.taltarex.module.new_version3_0.tab3_0.MyFragment;
import com.taltarex.module.otherhelp.CompanyDetailActivity;
import com.uq.utils.core.http.ServerAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 pages of the main screen, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new ShopServer(0);
        mServer.start();
        System.setProperty(ServerAddress.PROPERTY, mServer.getBaseUrl());
        BaseApplication.isTabActivity = false;
        // Done in setUp so that every startTab goes directly from the launcher to TabActivity.
        mServer.getCatalogue().getAsJsonObject("start").remove("android");
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        mServer.stop();
    }

    private TabActivity startTab() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return Robolectric.buildActivity(TabActivity.class, LaunchActivityTest.nextStarted()).setup().get();
    }

    /**
     * Idles first so pending fragment changes are applied. If no added, non-hidden fragment of the
     * type exists, it throws an AssertionError naming that type.
     */
    private static <T extends Fragment> T shown(TabActivity tab, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : tab.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static int barColor(View bar) {
        // Assumes the bar's background is a ColorDrawable; any other background makes the cast
        // throw.
        return ((ColorDrawable) bar.getBackground()).getColor();
    }

    /**
     * Calls the protected onScrollChanged(l, t, oldl, oldt) by reflection with only the vertical
     * offset t set, which acts like a page scroll.
     */
    private static void scroll(WebView webView, int t) {
        ReflectionHelpers.callInstanceMethod(webView, "onScrollChanged", ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, t), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
    }

    @Test
    public void homePageLoads_barFollowsTheScroll_searchBoxOpensSearch() {
        TabActivity tab = startTab();
        View main = shown(tab, FragmentMain.class).getView();
        WebView webView = (WebView) main.findViewById(R.id.webView);
        assertEquals(mServer.getBaseUrl() + "/webPage/tq/app/v1/html/main/index.html", shadowOf(webView).getLastLoadedUrl());

        View bar = main.findViewById(R.id.relative_Home_bar);
        int height = bar.getHeight();
        assertTrue(height > 0);
        scroll(webView, 0);
        // At offset 0 the bar uses the same RGB with alpha 0, so it is fully transparent.
        assertEquals(Color.argb(0, 0xfc, 0x53, 0x58), barColor(bar));
        scroll(webView, height / 2);
        // Alpha grows in step with the scroll. For a bar height of 100, t is 50 and alpha is 255 ×
        // 0.5 = 127 after the int cast. Using height / 2 in both places keeps the same integer
        // rounding.
        assertEquals(Color.argb((int) (255 * ((height / 2) * 1.0f / height)), 0xfc, 0x53, 0x58), barColor(bar));
        scroll(webView, height + 10);
        // Once the offset is past the bar's height, the bar takes the color_main_title resource
        // instead of a scaled alpha.
        assertEquals(tab.getResources().getColor(R.color.color_main_title), barColor(bar));

        main.findViewById(R.id.flSearchContent).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toDiyBroadcastShowsTheDiyPage() {
        TabActivity tab = startTab();
        // Sending this broadcast action through the application switches the main screen to
        // MidCustomFragment.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.taltarex.todiy"));
        View diy = shown(tab, MidCustomFragment.class).getView();
        assertEquals(mServer.getBaseUrl() + "/webPage/app/v1/html/main/index.html",
                shadowOf((WebView) diy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void mineTabOpensTheAfterSalesAndFaqPages() {
        TabActivity tab = startTab();
        tab.findViewById(R.id.tab_5).performClick();
        View mine = shown(tab, MyFragment.class).getView();

        mine.findViewById(R.id.ll_customservice).performClick();
        // Started intents are taken in order, so the second getNextStartedActivity below gets the
        // FAQ intent.
        Intent service = shadowOf(tab).getNextStartedActivity();
        assertEquals("售后客服", service.getStringExtra("title"));
        CompanyDetailActivity page = Robolectric.buildActivity(CompanyDetailActivity.class, service).setup().get();
        assertEquals(mServer.getBaseUrl() + "/webPage/tq/app/v1/html/other/cusService.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        mine.findViewById(R.id.rlMore).performClick();
        Intent faq = shadowOf(tab).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("常见问题", faq.getStringExtra("title"));
        // The FAQ address is absolute and not built from the base URL, so only the intent extras
        // are checked and no page is loaded.
        assertEquals("https://api.shop-vendor.example/webPage/tq/app/v1/html/other/questions.html", faq.getStringExtra("url"));
    }
}

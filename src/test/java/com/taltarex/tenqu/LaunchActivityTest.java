/*
 * Drives the launcher against a ShopServer whose catalogue or start data each test changes, then
 * checks which screen the app starts and how TabActivity behaves. nextStarted runs the main looper
 * until a started activity is recorded and returns its intent. launch and startTab build on it
 * here, and AppRun and WebPagesTest reuse it too. dialogTitle waits for a showing dialog and reads
 * its title, so the update and quit prompts can be checked by text.
 */
package com.taltarex.tenqu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.taltarex.core.BaseApplication;
import com.taltarex.module.commodity_details.ActivityDetail;
import com.taltarex.module.new_version3_0.tab3_0.CustomFragment;
import com.taltarex.module.new_version3_0.tab3_0.MyFragment;
import com.taltarex.module.new_version3_0.video.VideoViewActivity;
import com.taltarex.module.otherhelp.ActivityAd;
import com.taltarex.module.cart.FragmentCarDetail;
import com.taltarex.module.maker.FragmentMain;
import com.uq.utils.core.http.ServerAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher, the screens the start data leads to, and the main screen,
 * against the stand-in shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new ShopServer(0);
        mServer.start();
        System.setProperty(ServerAddress.PROPERTY, mServer.getBaseUrl());
        // Reset so the later check that it is true proves this launch set it.
        BaseApplication.isTabActivity = false;
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        mServer.stop();
    }

    /** Runs the main looper until the app starts a screen, and returns its intent. */
    static Intent nextStarted() {
        // On timeout fail throws, so callers never receive the null returned after it.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the next started intent removes it from the record, so successive calls
            // return successive starts.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            // Yields so the server thread can answer requests the app is waiting on.
            Thread.yield();
        }
        fail("no screen was started");
        return null;
    }

    private Intent launch() {
        // The launcher activity itself is not kept; only the intent it starts matters.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return nextStarted();
    }

    private static void assertScreen(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Returns the first added fragment that is not hidden, in manager order, or null if none is.
     * The tab checks depend on only one fragment being visible at a time.
     */
    private static Fragment shownFragment(TabActivity tab) {
        for (Fragment fragment : tab.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private TabActivity startTab() {
        // With the "android" entry removed from the start object, the launcher goes straight to
        // TabActivity, as asserted next.
        mServer.getCatalogue().getAsJsonObject("start").remove("android");
        Intent intent = launch();
        assertScreen(TabActivity.class, intent);
        return Robolectric.buildActivity(TabActivity.class, intent).setup().get();
    }

    @Test
    public void launcherOpensTheMainScreen_andEachTabShowsItsFragment() {
        TabActivity tab = startTab();
        assertTrue(BaseApplication.isTabActivity);
        assertNotNull(tab.getmViewHolder().layoutDraw);
        assertTrue(shownFragment(tab) instanceof FragmentMain);

        tab.findViewById(R.id.tab_2).performClick();
        // Idling after each click lets the fragment switch take effect before the shown fragment
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(tab) instanceof CustomFragment);
        tab.findViewById(R.id.tab_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(tab) instanceof FragmentCarDetail);
        tab.findViewById(R.id.tab_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(tab) instanceof MyFragment);
        tab.findViewById(R.id.tab_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(tab) instanceof FragmentMain);
    }

    @Test
    public void startVideo_skipEndsOnTheMainScreen() {
        // With id 102 and this .mp4 path the launcher opens the video screen, and tvSkip then
        // leads on to the main screen.
        mServer.setStartData(102, "/files/start.mp4");
        Intent intent = launch();
        assertScreen(VideoViewActivity.class, intent);

        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        video.findViewById(R.id.tvSkip).performClick();
        assertScreen(TabActivity.class, nextStarted());
    }

    @Test
    public void startPage_backEndsOnTheMainScreen() {
        // The same id with a page path opens ActivityAd instead, passing the page path on in its
        // "path" extra.
        mServer.setStartData(102, "/webPage/app/v1/html/main/index.html");
        Intent intent = launch();
        assertScreen(ActivityAd.class, intent);
        assertTrue(intent.getStringExtra("path").endsWith("/webPage/app/v1/html/main/index.html"));

        ActivityAd ad = Robolectric.buildActivity(ActivityAd.class, intent).setup().get();
        ad.onBackPressed();
        assertScreen(TabActivity.class, nextStarted());
    }

    @Test
    public void startProduct_opensItsDetail_andBackEndsOnTheMainScreen() {
        // Id 101 with an empty path opens the product detail, passing 101 as goodsId.
        mServer.setStartData(101, "");
        Intent intent = launch();
        assertScreen(ActivityDetail.class, intent);
        assertEquals(101, intent.getIntExtra("goodsId", -1));

        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, intent).setup().get();
        // Back is sent through onKeyDown; the detail screen answers by starting the main screen.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertScreen(TabActivity.class, nextStarted());
    }

    /**
     * Polls for up to 5 seconds. It returns null if no dialog is showing, an empty string if the
     * dialog has no title view with that id, and the title text otherwise.
     */
    private static String dialogTitle() {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                TextView title = (TextView) dialog.findViewById(cn.smssdk_ju.R.id.title);
                return title == null ? "" : title.getText().toString();
            }
            Thread.yield();
        }
        return null;
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersion() {
        startTab();
        // With the catalogue's default version, no update dialog appears.
        assertNull(dialogTitle());

        // Raising versionCode to 2 makes the second start see a newer version, and the dialog
        // title carries the versionName.
        mServer.getCatalogue().getAsJsonObject("version").addProperty("versionCode", 2);
        mServer.getCatalogue().getAsJsonObject("version").addProperty("versionName", "1.1.0");
        startTab();
        assertEquals("发现新版本:1.1.0", dialogTitle());
    }

    @Test
    public void backClosesTheOverlayFirst_elseAsksBeforeQuitting() {
        TabActivity tab = startTab();
        tab.getmViewHolder().mShowCoupon.showCoupon();
        assertTrue(tab.getmViewHolder().mShowCoupon.isShowView());
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Moves the main looper clock on by one second so the delayed work that closes the coupon
        // overlay runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(tab.getmViewHolder().mShowCoupon.isShowView());
        assertNull(dialogTitle());

        // With no overlay left open, Back shows the quit question and leaves the screen running.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("是否退出", dialogTitle());
        assertFalse(tab.isFinishing());
    }
}

/*
 * Hosts a CustomDetailFragment, with its page in the "webPath" argument, inside a bare
 * FragmentActivity and drives the fragment's "uqWyp" bridge by reflection. The tests check that
 * each page command starts the matching screen, or a dial intent for a "tel:" string, and that
 * unknown commands start nothing while "goBackVC" finishes the host.
 */
package com.taltarex.module.custom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.taltarex.tenqu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 网页通过 uqWyp.notifyInteraction 发来的指令经 WebViewUtils.parseString 打开对应界面
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDetailFragmentTest {

    private static final String PAGE = "https://api.shop.example/diyMall/v3.0.0/goodsDetails.html?id=1";
    private FragmentActivity mActivity;
    private ShadowWebView mWebView;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomDetailFragment fragment = new CustomDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webPath", PAGE);
        fragment.setArguments(bundle);
        // commitNow adds the fragment at once, so its view exists when the WebView is looked up on
        // the next line.
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        mWebView = shadowOf((WebView) fragment.getView().findViewById(R.id.webView));
    }

    private void notifyInteraction(String command) throws Exception {
        // Calls the bridge's public notifyInteraction(String) by reflection, so the test needs
        // only the name the bridge is registered under, not its type.
        Object bridge = mWebView.getJavascriptInterface("uqWyp");
        bridge.getClass().getMethod("notifyInteraction", String.class).invoke(bridge, command);
    }

    @Test
    public void pageCommands_openTheNamedScreens() throws Exception {
        // The fragment loads its "webPath" argument unchanged.
        assertEquals(PAGE, mWebView.getLastLoadedUrl());
        ShadowActivity shadow = shadowOf(mActivity);

        notifyInteraction("goCar");
        assertEquals("com.taltarex.module.cart.ActivityCarDetail", shadow.getNextStartedActivity().getComponent().getClassName());
        notifyInteraction("loading");
        assertEquals("com.taltarex.module.user.ActivityUserLogin", shadow.getNextStartedActivity().getComponent().getClassName());
        notifyInteraction("goMyOrder");
        assertEquals("com.taltarex.module.order.ActivityOrder", shadow.getNextStartedActivity().getComponent().getClassName());

        // A command with a comma opens TitleCalljsActivity, and the part after the comma becomes
        // its "url" extra.
        notifyInteraction("x,https://api.shop.example/diyMall/v3.1.0/subjects/getcoupon.html");
        Intent web = shadow.getNextStartedActivity();
        assertEquals("com.taltarex.module.diy.TitleCalljsActivity", web.getComponent().getClassName());
        assertEquals("https://api.shop.example/diyMall/v3.1.0/subjects/getcoupon.html", web.getStringExtra("url"));

        // A "tel:" string is passed through as the data of an ACTION_DIAL intent.
        notifyInteraction("tel:075500000000");
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075500000000", dial.getDataString());
    }

    @Test
    public void unknownCommand_opensNothing_goBackVcClosesTheScreen() throws Exception {
        // An unknown command starts nothing, so the queue of started activities stays empty.
        notifyInteraction("noSuchCommand");
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        notifyInteraction("goBackVC");
        assertTrue(mActivity.isFinishing());
    }
}

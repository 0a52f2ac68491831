package com.taltarex.module.commodity_details.commodity;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.taltarex.tenqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 标签页里的商品网页：页面开着 JavaScript；网址在页面建好前后设置都会加载
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsFragmentTest {

    @Test
    public void loadsTheUrlSetBeforeAndAfterItsView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebJsFragment fragment = new WebJsFragment();
        fragment.setUrl("http://127.0.0.1:1/goodsDetails.html?id=101");
        // commitNow builds the view synchronously, so the first URL is already loaded when it is
        // read below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.getView().findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:1/goodsDetails.html?id=101", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Set on a fragment whose view already exists, the new URL reaches the same WebView
        // straight away.
        fragment.setUrl("http://127.0.0.1:1/goodsDetails.html?id=102");
        assertEquals("http://127.0.0.1:1/goodsDetails.html?id=102", shadowOf(web).getLastLoadedUrl());
    }
}

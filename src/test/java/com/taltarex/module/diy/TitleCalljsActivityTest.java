/*
 * Opens TitleCalljsActivity with a "url" extra while the server-address system property points
 * elsewhere, then checks that the page loads from that address and shows the page title after a
 * load finishes. The back button must finish the screen.
 */
package com.taltarex.module.diy;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltarex.tenqu.R;
import com.uq.utils.core.http.ServerAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TitleCalljsActivity 以 "url" 全屏显示网页，标题栏显示网页标题，返回键关闭
 */
@RunWith(RobolectricTestRunner.class)
public class TitleCalljsActivityTest {

    @After
    public void tearDown() {
        // The property is process-wide, so it is cleared to keep later tests on the default
        // address.
        System.clearProperty(ServerAddress.PROPERTY);
    }

    @Test
    public void pageShownUnderItsTitle_backFinishes() {
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:8090");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleCalljsActivity.class)
                .putExtra("url", "https://api.shop.example/diyMall/v3.1.0/subjects/getcoupon.html");
        TitleCalljsActivity activity = Robolectric.buildActivity(TitleCalljsActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        // Only the host changes: the path of the "url" extra is kept and put behind the address
        // from the property.
        assertEquals("http://127.0.0.1:8090/diyMall/v3.1.0/subjects/getcoupon.html", page.getLastLoadedUrl());
        page.pushEntryToHistory("领券中心"); // Robolectric 的 WebView 以历史项作网页标题
        // Robolectric loads no real page, so the client's onPageFinished is called by hand to
        // trigger the title update.
        page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
        assertEquals("领券中心", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.return_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

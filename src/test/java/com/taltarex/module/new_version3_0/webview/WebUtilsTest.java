/*
 * Starts a CommerceServer before each test and stops it afterwards. Calls WebUtils.addWebView with
 * a null second argument and 0, then takes the WebView as the first child of the last view added
 * to the content frame. Asserts that the last loaded URL is the order popup for goods 2 on the
 * shop server, and fetches that page to check it names the goods with size and price.
 */
package com.taltarex.module.new_version3_0.webview;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taltarex.module.CommerceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 下单弹窗盖在界面上，量好大小后从 shop.server 指向的服务器加载它点名的商品的下单页
 */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsTest {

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
    public void popupLoadsTheOrderPageOfItsGoods() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebUtils.addWebView(activity, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The popup is the last child of the content frame and holds the WebView as its first
        // child.
        WebView web = (WebView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(mServer.shop.getBaseUrl() + "/diyMall/commodity/orderPopup.do?id=2&dfTexture=0", url);
        // The \A delimiter makes next() return the whole response body in one piece.
        try (Scanner html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(html.next().contains("定制抱枕</h1><p></p><p>40x40cm ¥49.00</p>"));
        }
    }
}

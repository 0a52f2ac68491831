/*
 * Tests JsUtils, which hooks clicks in a WebView page to Java listeners. The page-finished hook
 * runs the load callback. Each set-listener call loads a JavaScript URL that binds an element's
 * onclick to JsHelper.onClick with its tag. The object registered as JsHelper then routes each tag
 * to the listener most recently set for it.
 */
package com.uq.utils.utils.js;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JsUtilsTest {

    private final List<String> mCalls = new ArrayList<>();

    private JsEventListener listener(final String name) {
        return new JsEventListener() {
            @Override
            public void onClick(String tag) {
                mCalls.add(name + ":" + tag);
            }
        };
    }

    @Test
    public void pageClickReachesListenerOfItsTag_latestListenerPerTagWins() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JsUtils jsUtils = new JsUtils(webView, () -> mCalls.add("loaded"));

        // Calling the installed WebViewClient directly simulates the page finishing; that runs the
        // load callback and records "loaded".
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/page");
        jsUtils.setClassClickListener("btn_buy", listener("old"));
        // Registering btn_buy again replaces the old listener, so "old" never appears.
        jsUtils.setClassClickListener("btn_buy", listener("buy"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains(
                "getElementsByClassName ('btn_buy')[0].onclick = function (){JsHelper.onClick('btn_buy')}"));
        jsUtils.setIdClickListener("share", listener("share"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("getElementById ('share')"));

        // 页面脚本以 JsHelper 的名字调用
        JsHelper helper = (JsHelper) shadowOf(webView).getJavascriptInterface("JsHelper");
        helper.onClick("btn_buy");
        helper.onClick("share");
        // A tag with no listener is ignored.
        helper.onClick("unknown");
        assertEquals("[loaded, buy:btn_buy, share:share]", mCalls.toString());
    }
}

/*
 * Builds a full-window overlay that holds a web view above a button, then sets up the web view and
 * loads a fixed popup page into it. addWebView creates the layout and adds it to the activity's
 * window. It then waits for measureView to report the web view's size, and only in that callback
 * does it call init. init sets zoom, viewport, JavaScript and cache options, then loads the page
 * through ServerAddress.map.
 */
package com.taltarex.module.new_version3_0.webview;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.uq.utils.core.http.ServerAddress;

public class WebUtils {


    public static void init(final WebView mWebView, Activity activity, String url, int type) {
        mWebView.requestFocusFromTouch();
        WebSettings settings = mWebView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // With LOAD_NO_CACHE the page is fetched from the network on every load instead of being
        // served from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so this guard keeps older devices from
        // failing on the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // url and type are not used; the popup page is fixed
        mWebView.loadUrl(ServerAddress.map("https://api.example/diyMall/commodity/orderPopup.do?id="+2+"&dfTexture="+(0)));
    }

    public static void addWebView(Activity activity, String url, int type) {
        LinearLayout ll = new LinearLayout(activity);
        // A colour of 0 is fully transparent, so the overlay shows only its children.
        ll.setBackgroundColor(0);
        // In these LayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        ll.setLayoutParams(layoutParams);
        ll.setPadding(0, 0, 0, 0);
        ll.setOrientation(LinearLayout.VERTICAL);
        // addContentView stacks the layout on top of the activity's existing content and keeps
        // that content.
        activity.getWindow().addContentView(ll, new ViewGroup.LayoutParams(-1, -1));
        // A height of 0 with weight 1 gives the web view all the vertical space the button leaves
        // over.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, 0, 1f);
        WebView webView = new WebView(activity);
        ll.addView(webView, layoutParams2);
        Button bt = new Button(activity);
        bt.setText("??????");
        ll.addView(bt);
        // load the page only once the web view has been measured
        ActivityCustomization.measureView(webView, new ActivityCustomization.getWHImpl() {
            @Override
            public void correctFinish(int w, int h) {
                init(webView, activity, url, type);
            }
        });


    }
}

/*
 * WebView set up the same way by every constructor. JavaScript is on, and wide viewport with
 * overview mode zooms out a page laid out wider than the view to fit its width. A default
 * WebViewClient makes clicked links load in this view instead of being handed to another app.
 */
package com.taltarex.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 商品详情/评价页用的WebView：开启JavaScript，页面内的链接在本控件中打开
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient());
    }
}

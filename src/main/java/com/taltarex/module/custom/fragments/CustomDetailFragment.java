/*
 * Shows a web page in a WebView, loading the URL passed in the fragment arguments under "webPath",
 * and exposes a JavaScript bridge whose messages go to WebViewUtils.parseString. onCreateView
 * inflates the layout once and keeps it in mView, then runs initData (layout margin and retry
 * click) and initWebView (settings, clients, bridge, first load). mPageTrusted is shared between
 * the page-start callback, which updates it on each navigation, and the bridge, which reads it
 * from the JavaScript thread; volatile makes each write visible there.
 */
package com.taltarex.module.custom.fragments;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;

/**
 * 商品详情页面，定制
 */
public class CustomDetailFragment extends Fragment {

    /**
     * Inflated root kept across view recreation, so the WebView and its loaded page survive when
     * the fragment's view is rebuilt.
     */
    private View mView;
    private WebView mWebView; //详情面webview
    private String path;
    private ImageView mIvErrorNet;
    private RelativeLayout mRelativeWebView;
    /**
     * True only while the current page's host matches path, as decided by WebViewUtils.isSameHost;
     * the bridge ignores messages otherwise.
     */
    private volatile boolean mPageTrusted; //当前页面是否与详情页同域

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view may still be attached to its previous container, and adding a view that
        // already has a parent throws, so the old parent is emptied first.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {

            mView = View.inflate(getActivity(), R.layout.fragment_custom_detail_js_call, null);
            mWebView = (WebView) mView.findViewById(R.id.webView);
            mIvErrorNet = (ImageView) mView.findViewById(R.id.iv_Net_Error);
            mRelativeWebView = (RelativeLayout) mView.findViewById(R.id.relativeWebView);
            // Requires arguments holding a "webPath" string; getArguments() returning null here
            // would throw.
            path = getArguments().getString("webPath");
            Log.i("rex", "webPath--->" + path);

            initData();
            initWebView();
        }
        return mView;
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("JavascriptInterface")
    protected void initWebView() {

        mWebView.requestFocusFromTouch();    //支持获取手势焦点
        WebSettings webSettings = mWebView.getSettings();      //WebSettings   :主要用于配置WebView

        webSettings.setLoadWithOverviewMode(true);  //是否使用概览模式加载页面
        webSettings.setBuiltInZoomControls(false);    //禁用内置变焦
        webSettings.setJavaScriptEnabled(true);  //启用JavaScript支持
        webSettings.setUseWideViewPort(true);   //页面的内容宽度至少有多个WebView的宽度宽;false : 页面的内容宽度将适合WebView的宽度
        webSettings.setSupportZoom(false);   //是否支持缩放

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);   //WebView 运行打开JavaScript window

        // Mixed content modes exist only from API 21, so older versions keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebChromeClient(new WebChromeClient());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);           // 禁用缓存
        // WebViewClient帮助WebView处理页面控制和请求通知
        mWebView.setWebViewClient(new WebViewClient() {

            // Any SSL error cancels the load instead of continuing with the page.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // 页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Recomputed at the start of every navigation, so a redirect or link to another
                // host turns the bridge off until a same-host page loads again.
                mPageTrusted = WebViewUtils.isSameHost(url, path);
                super.onPageStarted(view, url, favicon);
            }

            // 页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // 加载出错
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                if (title.contains("出错")) {
                }
            }
        });

        // 定义js交互
        mWebView.addJavascriptInterface(new AndroidJs(), "uqWyp");

        // Sets the flag before the first load, computed the same way onPageStarted will compute it
        // for that URL.
        mPageTrusted = WebViewUtils.isSameHost(path, path); //首先加载的就是详情页本身
        mWebView.loadUrl(path);

    }

    private void initData() {
        int statusHeight = AppTools.getStatusBarHeight(getActivity());

        // The cast requires the parent of relativeWebView in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRelativeWebView.getLayoutParams();
        // Pushes the web area below a 48 dp bar plus the status bar; if dip2px gives 144 and the
        // status bar is 72 px, the margin is 216 px.
        layoutParams.topMargin = AppTools.dip2px(getActivity(), 48) + statusHeight;
        mRelativeWebView.setLayoutParams(layoutParams);

        // Retry shows the WebView again, hides the error image and reloads the original path.
        mIvErrorNet.setOnClickListener(v -> {
                    mWebView.setVisibility(View.VISIBLE);
                    mIvErrorNet.setVisibility(View.GONE);
                    mWebView.loadUrl(path);
                }
        );
    }


    /**
     * Exposed to page JavaScript; its methods run on a background thread, not the UI thread.
     */
    protected class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String msg) {
            // Drops messages from pages on another host.
            if (!mPageTrusted) {
                return;
            }
            WebViewUtils.parseString(getActivity(), msg);
        }
    }

}

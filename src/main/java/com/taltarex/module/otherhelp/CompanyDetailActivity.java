/*
 * Shows a web page under a title bar, both taken from the starting Intent's "title" and "url"
 * extras, with the address first passed through ServerAddress.map. Each page start recomputes
 * mPageTrusted by comparing that page's host with the mapped "url" extra. The object exposed to
 * scripts as uqWyp forwards commands to WebViewUtils.parseString only while the flag is true. tel:
 * links open the dialer instead of loading, and back walks the WebView history before finishing
 * the activity.
 */
package com.taltarex.module.otherhelp;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.uq.utils.core.http.ServerAddress;
import com.taltarex.core.BaseActivity;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;

/**
 * 公司信息网页：关于我们、版权声明、商务合作、售后客服、常见问题。
 * 标题取 "title"，网址取 "url"
 */
public class CompanyDetailActivity extends BaseActivity {

    private WebView mWebView;
    /**
     * Volatile because onPageStarted writes it on the UI thread while notifyInteraction reads it
     * on the WebView's JavaScript bridge thread; it starts true, so a command sent before the
     * first onPageStarted is accepted.
     */
    private volatile boolean mPageTrusted = true; //当前页面是否与打开的网页同域

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_detail;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void initView() {
        AppTools.initSystem(this);
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        TextView tvTitle = Fid(R.id.tv_Title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        Fid(R.id.return_back).setOnClickListener(v -> onBackPressed());

        mWebView = Fid(R.id.webView);
        WebViewUtils.initWebViewParams(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so such a page is
                // not shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for each page that starts loading, so moving to another host clears the
                // flag before that page's scripts can reach notifyInteraction.
                mPageTrusted = WebViewUtils.isSameHost(url, ServerAddress.map(getIntent().getStringExtra("url")));
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the tel: address itself; every
                // other URL gets the default handling.
                if (url != null && url.startsWith("tel:")) {
                    WebViewUtils.call(CompanyDetailActivity.this, Uri.parse(url));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.addJavascriptInterface(new AndroidJs(), "uqWyp");
        // 设置了 shop.server 时网页也从那里取
        mWebView.loadUrl(ServerAddress.map(getIntent().getStringExtra("url")));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    protected class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String one) {
            if (!mPageTrusted) {
                return;
            }
            WebViewUtils.parseString(CompanyDetailActivity.this, one);
        }
    }
}

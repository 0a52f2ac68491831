/*
 * Shows a web page whose address arrives as the "path" intent extra. initView binds the views and
 * clears the title, then initData configures the WebView and loads the page, and bindEvent wires
 * the back button. Both the back button and the system back key start TabActivity and then finish
 * this screen, so leaving always lands on the tab screen rather than on whatever screen came
 * before. Downloads requested by the page are passed to another app as an ACTION_VIEW intent. Any
 * SSL certificate error cancels the load.
 */
package com.taltarex.module.otherhelp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Patterns;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.SateTransLayout;

public class ActivityAd extends BaseFragmentActivity {
    private ViewHolder mViewHolder;
    private String mUrl;

    @Override
    protected void initView() {
        // Swipe-to-close is turned off, so this screen closes only through the two back paths,
        // both of which open TabActivity.
        setSwipeEnabled(false);
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        // The title starts empty; onReceivedTitle below never writes to it.
        mViewHolder.tvTitle.setText("");
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        initData();
        bindEvent();
    }

    private void initData() {
        // If the intent has no "path" extra, mUrl is null and is passed to loadUrl unchanged.
        mUrl = getIntent().getStringExtra("path");
        WebViewUtils.initWebViewParams(mViewHolder.mWebView);
        // Set before loadUrl so that a download started by the first page is already handled.
        mViewHolder.mWebView.setDownloadListener(new WebDownLoadListener());
        mViewHolder.mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mViewHolder.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so pages with invalid
                // certificates are not shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        mViewHolder.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title.contains("出错") || Patterns.WEB_URL.matcher(title).matches() || title.contains("http")) {
                    return;
                }
            }
        });
        // Runs after both clients and the download listener are set, so the first load already
        // uses them.
        mViewHolder.mWebView.loadUrl(mUrl);

    }

    private void bindEvent() {
        // Starting TabActivity before finish makes the back button lead to the tab screen even
        // when this screen was opened from somewhere else.
        mViewHolder.viewBack.setOnClickListener(v -> {
            startActivity(new Intent(this,TabActivity.class));
            finish();
        });


    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,TabActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_more_coupon;
    }

    /**
     * Instead of downloading inside the WebView, the URL is handed as an ACTION_VIEW intent to
     * whichever installed app can open it.
     */
    class WebDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Nothing is opened when no installed app can open the URL.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can view this URL.
            }
        }
    }

    /**
     * Filled by ButterKnife.bind through the generated binder; package-private fields let the
     * binder assign them.
     */
    class ViewHolder {
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.return_back)
        View viewBack;
        @Bind(R.id.webView)
        WebView mWebView;
        @Bind(R.id.state_layout)
        SateTransLayout sateLayout;
        @Bind(R.id.tv_Title)
        TextView tvTitle;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}

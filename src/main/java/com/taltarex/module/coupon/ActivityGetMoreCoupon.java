/*
 * Opens a web page in a WebView under the title passed in the intent. initData maps the intent URL
 * through ServerAddress, sets up the web view, adds a JavaScript bridge, and loads the page. Load
 * errors or an error title switch the state layout to an offline view, whose retry reloads mUrl.
 * Each page start records whether that page's host matches mUrl, and the bridge ignores calls when
 * it does not. The back button and the hardware back key step back through WebView history before
 * the activity closes.
 */
package com.taltarex.module.coupon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.SateTransLayout;
import com.uq.utils.core.http.ServerAddress;

/**
 * 获取更多优惠券
 */
public class ActivityGetMoreCoupon extends BaseFragmentActivity {

    private ViewHolder mViewHolder;

    private String mUrl;
    /**
     * Volatile because JavascriptInterface methods run on a WebView background thread, while
     * onPageStarted writes the flag on the UI thread. It starts as true.
     */
    private volatile boolean mPageTrusted = true; //当前页面是否与 mUrl 同域

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        initData();
        bindEvent();
    }

    private void initData() {
        String title = getIntent().getStringExtra("title");
        // Every retry reloads this mapped URL, not the URL that failed.
        mUrl = ServerAddress.map(getIntent().getStringExtra("url"));
        mViewHolder.tvTitle.setText(title);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        WebViewUtils.initWebViewParams(mViewHolder.mWebView);
        // Page script reaches AndroidJs under the name "uqWyp".
        mViewHolder.mWebView.addJavascriptInterface(new AndroidJs(), "uqWyp");
        mViewHolder.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The host check runs again at the start of every navigation, so the flag matches
                // the page being loaded before its script can call the bridge.
                mPageTrusted = WebViewUtils.isSameHost(url, mUrl);
                super.onPageStarted(view, url, favicon);
                mViewHolder.sateLayout.showContent();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The retry reloads mUrl and shows the progress view until the next onPageStarted
                // switches back to content.
                mViewHolder.sateLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                    @Override
                    public void onRetry(View v) {
                        mViewHolder.mWebView.loadUrl(mUrl);
                        mViewHolder.sateLayout.showProgress();
                    }
                });
            }
        });
        mViewHolder.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page whose title contains "出错" is treated like a load error, with the same
                // retry.
                if (title.contains("出错")) {
                    // 设置重新加载的逻辑
                    mViewHolder.sateLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                        @Override
                        public void onRetry(View v) {
                            mViewHolder.mWebView.loadUrl(mUrl);
                            mViewHolder.sateLayout.showProgress();
                        }
                    });
                }
            }
        });
        mViewHolder.mWebView.loadUrl(mUrl);
    }

    private void bindEvent() {
        mViewHolder.viewBack.setOnClickListener(v -> {
            // The back view walks WebView history first, and closes the activity only when no
            // history is left.
            if (mViewHolder.mWebView.canGoBack()) {
                mViewHolder.mWebView.goBack();
            } else {
                finish();
            }
        });
    }

    // 监听物理按键  解决与webView的返回冲突问题
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 防止后退系统自动关闭--->在当前Activity进行后退处理
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewHolder.mWebView.canGoBack()) {
            // 让WebView后退
            mViewHolder.mWebView.goBack();
            // Skipping super here is what keeps the activity open.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_more_coupon;
    }

    /**
     * Binding runs in the constructor, so all five fields are usable once it returns.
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

    public class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String string) {
            // Calls from a page whose host differs from mUrl are dropped.
            if (!mPageTrusted) {
                return;
            }
            // The raw string from the page goes to WebViewUtils.parseString together with this
            // activity.
            WebViewUtils.parseString(ActivityGetMoreCoupon.this, string);
        }
    }
}

/*
 * Shows a web page inside a pull-to-refresh layout and passes messages from the page's script to
 * native handling. onCreateView inflates the layout once and keeps it for later calls. When the
 * arguments carry "webPath", initWebView maps that address, installs the page and browser clients,
 * registers the "uqWyp" script bridge and loads it. Each page start sets mPageTrusted by comparing
 * the page's host with path. AndroidJs.notifyInteraction drops messages while that flag is false
 * and otherwise hands them to WebViewUtils.parseString. setType, setUrl and
 * setOnWebViewScrollChangeListener use views created in onCreateView, so they must be called after
 * it has run.
 */
package com.taltarex.module.diy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.uq.utils.core.http.ServerAddress;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.core.ITabMonitor;
import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.NewWebView;
import com.taltarex.widgets.SateTransLayout;

@SuppressLint("JavascriptInterface")
public class BaseCallJsFragment extends Fragment implements ITabMonitor {
    /**
     * Address of the page after ServerAddress.map has been applied; pull-to-refresh and every
     * retry reload this value.
     */
    protected String path;
    private ProgressBar pb;
    private NewWebView mWebView;
    private TextView textView;
    private String title;
    private SateTransLayout mStatueLayout;
    private TwinklingRefreshLayout mRefreshLayout;
    private View mView;
    private String type;
    private boolean isRefreshfalse;
    /**
     * Written on the UI thread in onPageStarted and read from the script-bridge thread in
     * notifyInteraction, so it is volatile to make each write visible to the other thread.
     */
    private volatile boolean mPageTrusted; //当前页面是否与 path 同域

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is reused, so it is detached before being returned; otherwise adding it
        // again would fail because it already has a parent. Note that removeAllViews clears every
        // child of that parent, not only mView.
        if (mView != null) {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        } else {
            mView = inflater.inflate(R.layout.base_fragment, null);
            Bundle bundle = getArguments();
            mStatueLayout = (SateTransLayout) mView.findViewById(R.id.state_layout);
            mRefreshLayout = (TwinklingRefreshLayout) mView.findViewById(R.id.refreshLayout);
            pb = (ProgressBar) mView.findViewById(R.id.pb);
            mWebView = (NewWebView) mView.findViewById(R.id.webView);
            // A background colour of 0 makes the web view transparent, so the state layout behind
            // it shows through.
            mWebView.setBackgroundColor(0);

            ProgressLayout headerView = new ProgressLayout(getActivity());
            mRefreshLayout.setHeaderView(headerView);
            //禁止上拉加载
            mRefreshLayout.setEnableLoadmore(false);
            // 峰值
            mRefreshLayout.setHeaderHeight(140);
            mRefreshLayout.setWaveHeight(240);
            // 过顶部后，可以继续拖动的高度
            mRefreshLayout.setOverScrollHeight(240);
            // 刷新颜色
            headerView.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
            mRefreshLayout.setFloatRefresh(true);
            mRefreshLayout.setOverScrollRefreshShow(false);
            mRefreshLayout.setEnableOverScroll(false);
            // Refreshing reloads path and closes the spinner after a fixed 1000 ms, whether or not
            // the page has finished loading.
            mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    mWebView.loadUrl(path);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefreshing();
                        }
                    }, 1000);
                }
            });
            // Without arguments nothing is loaded until setUrl supplies an address.
            if (bundle != null) {
                path = bundle.getString("webPath");
                initWebView();
            }
        }
        return mView;
    }

    /**
     * Only works after onCreateView, since mWebView is null before then.
     */
    public void setOnWebViewScrollChangeListener(NewWebView.OnScrollChangedCallback onScrollChangedCallback) {
        mWebView.setOnScrollChangedCallback(onScrollChangedCallback);
    }

    @SuppressLint("JavascriptInterface")
    protected void initWebView() {
        // An empty or null path leaves the web view unconfigured and loads nothing.
        if (!TextUtils.isEmpty(path)) {
            // 设置了 shop.server 时网页也从那里取
            path = ServerAddress.map(path);
            Log.i("rex", "path--->" + path);
            WebViewUtils.initWebViewParams(mWebView);
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load, so the page never continues past it.
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The flag is recomputed before the new page runs any script. A page on a host
                    // other than path's sets it false, and bridge calls from that page are then
                    // ignored.
                    mPageTrusted = WebViewUtils.isSameHost(url, path);
                    super.onPageStarted(view, url, favicon);
                    // Each navigation clears any offline screen left by an earlier error or retry.
                    mStatueLayout.showContent();

                }

                @SuppressLint("NewApi")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        // The check matches "tel:" anywhere in the URL, not only as a prefix.
                        // Returning true stops the web view from navigating there itself. Any
                        // exception, such as the activity not being a BaseFragmentActivity, falls
                        // back to the default handling.
                        if (!TextUtils.isEmpty(url) && url.contains("tel:")) {
                            WebViewUtils.call((BaseFragmentActivity) getActivity(), Uri.parse(url));
                            return true;
                        }
                    } catch (Exception e) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The page title is copied into the external text view only if one was
                    // attached through setTextView.
                    title = view.getTitle();
                    if (textView != null) {
                        textView.setText(title);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // A load error replaces the page with the offline state, whose retry button
                    // shows progress and reloads path.
                    mStatueLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                        @Override
                        public void onRetry(View v) {
                            mStatueLayout.showProgress();
                            mWebView.loadUrl(path);
                        }
                    });
                }
            });
            // 吞掉滑动事件
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming ACTION_MOVE keeps drag gestures from reaching the web view, while
                    // down and up events still pass through, so taps keep working.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return false;
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // At 100 the bar is hidden. Any lower value makes it visible again and shows
                    // the current percentage.
                    if (newProgress == 100) {
                        pb.setVisibility(View.INVISIBLE);
                    } else {
                        if (View.INVISIBLE == pb.getVisibility()) {
                            pb.setVisibility(View.VISIBLE);
                        }
                        pb.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // A page whose title contains "出错" is treated like a load error and gets the
                    // same offline screen with a retry option.
                    if (title.contains("出错")) {
                        mStatueLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                            @Override
                            public void onRetry(View v) {
                                mStatueLayout.showProgress();
                                mWebView.loadUrl(path);
                            }
                        });
                    }
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    String message = consoleMessage.message();
                    Log.i("onConsoleMessage", message + "lineNumber-->" + consoleMessage.lineNumber());
                    // Returning true marks the message as handled after it has been logged.
                    return true;
                }
            });
            // The bridge is registered before loadUrl, so script on the first page can call
            // uqWyp.notifyInteraction.
            mWebView.addJavascriptInterface(new AndroidJs(), "uqWyp");
            // The first load is path itself; onPageStarted sets the flag again once that load
            // begins.
            mPageTrusted = true; //首先加载的就是 path 本身
            mWebView.loadUrl(path);
        }
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Each call runs all of initWebView again, which installs new clients and registers the bridge
     * again.
     */
    public void setUrl(String url) {
        path = url;
        initWebView();
    }

    public void setType(String type) {
        this.type = type;
        // The "MidCustom" type turns off pull-to-refresh; any other value is only stored.
        if ("MidCustom".equals(type)) {
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    protected class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String string) {
            LogUtils.d("string: " + string);
            // Messages from a page on another host are logged and then dropped.
            if (!mPageTrusted) {
                return;
            }
            jsCallback(string);
        }
    }

    /**
     * js 回调 默认操作
     *
     * @param jsonString jsonString
     */
    private void jsCallback(final String jsonString) {
        // Null or empty strings are ignored; anything else is parsed against the hosting activity.
        if (!TextUtils.isEmpty(jsonString))
            WebViewUtils.parseString(getActivity(), jsonString);
    }


    /**
     * The tab lifecycle callbacks are empty.
     */
    @Override
    public void onTabResume() {
    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The text view belongs to the caller, so the reference is released when the fragment is
        // destroyed.
        textView = null;
    }
}

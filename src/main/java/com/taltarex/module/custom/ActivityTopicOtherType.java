/*
 * Shows an H5 topic page in a web view whose script can open native screens (login, cart, coupons,
 * orders, profile editing) through the uqWyp bridge. initView only binds and configures the web
 * view; onResume builds and loads the URL, and it also requests transient audio focus each time
 * the screen returns. The flags isFirstLoading, isLoading and isChangeLoading decide whether a
 * resume loads the page: the first resume always does, and later ones reload only after the bridge
 * opened login or profile editing, so the page gets the new token. Back walks the web history
 * before leaving.
 */
package com.taltarex.module.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.http.ServerAddress;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseApplication;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.cart.ActivityCarDetail;
import com.taltarex.module.coupon.ActivityCoupon;
import com.taltarex.module.order.ActivityOrder;
import com.taltarex.module.user.ActivityUserEdit;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;

/**
 * 网页专题页
 *
 */
@SuppressLint("JavascriptInterface")
public class ActivityTopicOtherType extends BaseFragmentActivity {

    class ViewHolder {

        @Bind(R.id.return_back)
        View backView;
        @Bind(R.id.iv_share)
        View viewShare;
        @Bind(R.id.webView)
        WebView mWebView;
        @Bind(R.id.tv_Title)
        TextView tvTitle;
        @Bind(R.id.viewStatue)
        View viewStatue;
        public ViewHolder(Activity activity) {
            ButterKnife.bind(this,activity);
        }

    }


    private ViewHolder mViewHolder;
    private String mUrl;
    /**
     * Written on the UI thread in onPageStarted and read on the JavaScript bridge thread, hence
     * volatile.
     */
    private volatile boolean mPageTrusted = true; //当前页面是否与 mUrl 同域
    private boolean isFirstLoading = false;//是否已首次加载
    private boolean isLoading = false;//是否跳转了登录
    private boolean isChangeLoading = false;//是否跳转了修改头像
    private RespUserInfo mInfo;
    /**
     * Focus changes are ignored; one final instance is kept so the abandonAudioFocus call in
     * onDestroy matches the requests made in onResume.
     */
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = focusChange -> { };

    /**
     * No URL is loaded here; onResume builds the URL and loads the page.
     */
    protected void initView() {
        TCAgent.onPageStart(this, "专题_2_3");
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        // From API 19 the placeholder view under the status bar is sized to the status bar height,
        // so page content starts below it.
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppTools.getStatusBarHeight(InnerAPI.context));

            mViewHolder.viewStatue.setLayoutParams(params);
        }
        initWebView();
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class,
                false);
        binevent();

    }

    /**
     * Runs on every resume, so mUrl and any token added to a userId URL are rebuilt each time;
     * after a login, a URL ending in userId gets userId=<new token>, and with no saved user it
     * stays unchanged.
     */
    private void getData() {

        String type = getIntent().getStringExtra("customtype");
        if ("3".equals(type)) {
            mViewHolder.viewShare.setVisibility(View.GONE);
        }
        mUrl = ServerAddress.map(getIntent().getStringExtra("custonmId"));

        if (mUrl.endsWith("userId")) {
            mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class,
                    false);
            if (mInfo != null && mInfo.getData() != null) {
                mUrl = mUrl + "=" + mInfo.getData().getToken();
            }
        }

    }


    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        mViewHolder.mWebView.requestFocusFromTouch();
        WebSettings settings = mViewHolder.mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        //5.0以上混合内容使用兼容模式，https页面不加载http脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mViewHolder.mWebView.setWebChromeClient(new WebChromeClient());
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Cancels loads with certificate errors, sends telephone links to the dialer helper,
        // tracks whether each page shares mUrl's host, and hides the web view on load errors.
        mViewHolder.mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isCall = false;

                // Any URL containing tel:, such as tel:123, goes to WebViewUtils.call and returns
                // true, so the web view does not try to load it; all other URLs get the default
                // handling.
                if (!TextUtils.isEmpty(url) &&  url.contains("tel:")) {
                    WebViewUtils.call(ActivityTopicOtherType.this, Uri.parse(url));
                    isCall = true;
                }

                return (isCall) ? isCall : super.shouldOverrideUrlLoading(view,
                        url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recomputed on each navigation so the bridge check follows the page now loading.
                mPageTrusted = WebViewUtils.isSameHost(url, mUrl);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A resume after login or profile editing makes the web view visible again before
                // reloading.
                mViewHolder.mWebView.setVisibility(View.GONE);

            }
        });
        // Replaces the plain chrome client set above. Titles containing 出错 or http, or matching a
        // web URL, leave the title bar unchanged; other titles over 8 characters are cut, so a
        // 12-character title keeps its first 8 plus ...
        mViewHolder.mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                boolean isUrl = Patterns.WEB_URL.matcher(title).matches();
                if(title.contains("出错") || isUrl || title.contains("http")) {

                } else {
                    String text ;
                    if (!TextUtils.isEmpty(title) && title.length() > 8) {
                        text = title.substring(0, 8)+"...";
                    } else {
                        text = title;
                    }
                    mViewHolder.tvTitle.setText(text);
                }
            }
        });
        mViewHolder.mWebView.addJavascriptInterface(new AndroidJs(), "uqWyp");


    }
    /**
     * Invoked on a WebView background thread when page script calls uqWyp.notifyInteraction.
     */
    protected class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String one){
            // 处理网页发来的指令
            if (!mPageTrusted) {
                return;
            }
            // Each command string maps to one action. isLoading and isChangeLoading record that
            // login or profile editing was opened, so the next onResume reloads the page; goBackVC
            // closes this screen, and any unmatched string goes to WebViewUtils.parseString.
            if ("loading".equals(one)) {//登录
                startActivity(new Intent(ActivityTopicOtherType.this, ActivityUserLogin.class));
                isLoading = true;
            } else if ("goCar".equals(one)) {//进入购物车
                startActivity(new Intent(ActivityTopicOtherType.this, ActivityCarDetail.class));
            } else if ("changeLoading".equals(one)) {//修改头像
                startActivity(new Intent(ActivityTopicOtherType.this, ActivityUserEdit.class));
                isChangeLoading = true;
            }else if ("goCoupon".equals(one)) {//优惠券
                startActivity(new Intent(ActivityTopicOtherType.this, ActivityCoupon.class));

            } else if ("goMyOrder".equals(one)) {
                startActivity(new Intent(ActivityTopicOtherType.this, ActivityOrder.class));

            } else if ("goBackVC".equals(one)) {
                finish();
            } else {
                WebViewUtils.parseString(ActivityTopicOtherType.this, one);
            }

        }
    }

    private void binevent() {
        // Back first steps through the web view's history; only when none is left does it leave,
        // starting TabActivity first when BaseApplication.isTabActivity is false.
        mViewHolder.backView.setOnClickListener(v -> {
            if (mViewHolder.mWebView.canGoBack()) {
                mViewHolder.mWebView.goBack();
            } else {
                if (!BaseApplication.isTabActivity) {
                    startActivity(new Intent(this, TabActivity.class));
                    finish();
                } else {
                    finish();
                }
            }

        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_topic;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int count =0;
        // Asks for transient focus up to 10 times and stops at the first grant: count runs from 0
        // to 9, so after 10 denials the loop ends and the page still loads.
        do {
            int result = am.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                break;
            }
            count++;
        } while(count < 10);
        // Must run before any load, since it sets mUrl.
        getData();
        // Once loaded, a resume reloads only when the bridge opened login or profile editing;
        // clearing both flags means the next plain resume, such as a return from the cart screen,
        // keeps the current page.
        if (isFirstLoading && (isLoading || isChangeLoading)) { //已加载过，且从登录或修改头像返回
            mViewHolder.mWebView.setVisibility(View.VISIBLE);
            mViewHolder.mWebView.loadUrl(mUrl);
            isLoading = false;
            isChangeLoading = false;
        } else if (!isFirstLoading) {  //首次进入，加载
            // The first resume always loads, whatever the flags say.
            mViewHolder.mWebView.loadUrl(mUrl);
            isFirstLoading = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: web history first, then leave.
        if (mViewHolder.mWebView.canGoBack()) {
            mViewHolder.mWebView.goBack();
        }  else {
            if (!BaseApplication.isTabActivity) {
                startActivity(new Intent(this, TabActivity.class));
                finish();
            } else {
                finish();
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "专题_2_3");// 统计页面

        // Passing true also deletes the cache files on disk.
        mViewHolder.mWebView.clearCache(true);//清空缓存
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Releases the focus requested in onResume, using the same listener instance.
        int result = am.abandonAudioFocus(mFocusListener);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d("name","释放焦点");
        }
    }
}

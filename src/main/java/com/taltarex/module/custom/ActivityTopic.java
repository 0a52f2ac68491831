/*
 * Shows an H5 topic page in a full-screen web view under a title bar that turns from transparent
 * to solid as the page scrolls. initView runs its steps in a fixed order: it makes the window
 * immersive, binds the views, builds the URL from the intent (adding the saved login token when
 * the URL ends in userId), and only then configures and loads the web view. The web view client
 * records whether the current page has the same host as that URL, and the JavaScript bridge drops
 * page commands when it does not. The page title, shortened, fills the title bar.
 */
package com.taltarex.module.custom;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.http.ServerAddress;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.tenqu.R;
import com.taltarex.tenqu.TabActivity;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.ScrollWebView;

/**
 * 通过定制属性 h5 开遇的 new Activity
 *
 */
@SuppressLint("JavascriptInterface")
public class ActivityTopic extends BaseActivity {

    class ViewHelperTpoic {

        @Bind(R.id.return_back)
        ImageView ivBack;
        @Bind(R.id.iv_share)
        ImageView ivShare;
        @Bind(R.id.webView_Topic)
        ScrollWebView webTopic;
        @Bind(R.id.tv_Title)
        TextView tvTitle;
        @Bind(R.id.relative_titleBar)
        RelativeLayout mRelativeBar;
        @Bind(R.id.relative_bg)
        RelativeLayout relativeBg;
        @Bind(R.id.viewImmersed)
        View viewImmersed;
        ViewHelperTpoic(Activity activity) {
            ButterKnife.bind(this, activity);
        }

    }

    private String mType;//为 "3" 时隐藏分享按钮
    private String mUrl;//web 路径
    /**
     * Written on the UI thread in onPageStarted and read on the thread that runs JavaScript
     * interface calls, hence volatile.
     */
    private volatile boolean mPageTrusted = true; //当前页面是否与 mUrl 同域
    private ViewHelperTpoic mViewHelper;


    /**
     * Order matters: the views must be bound before initData touches them, and initData must set
     * mUrl before initWebView loads it.
     */
    protected void initView() {
        // Paired with the onPageEnd call in onDestroy under the same page label.
        TCAgent.onPageStart(this, "专题_1");//统计页面
        initSystem();
        mViewHelper = new ViewHelperTpoic(this);
        initData();
        initWebView();
        bindEvent();
    }

    private void initData() {

        mType = getIntent().getStringExtra("customtype");
        if ("3".equals(mType)) {
            mViewHelper.ivShare.setVisibility(View.GONE);
        }
        // The page URL is the intent's id extra mapped through ServerAddress.
        mUrl = ServerAddress.map(getIntent().getStringExtra("custonmId"));

        // A URL ending in userId gets the saved user's token as its value, so .../topic?userId
        // becomes .../topic?userId=<token>; with no saved user or no user data the URL stays as it
        // is.
        if (mUrl.endsWith("userId")) {
            RespUserInfo mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
            if (mInfo != null && mInfo.getData() != null) {
                mUrl = mUrl + "=" + mInfo.getData().getToken();
            }
        }
        // Pushes the title bar down by the status bar height so it sits below the transparent
        // status bar that initSystem lets content draw under.
        int statusHeight = AppTools.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewHelper.mRelativeBar
                .getLayoutParams();
        params.topMargin = statusHeight;
        mViewHelper.mRelativeBar.setLayoutParams(params);

        //设置沉浸式 view
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mViewHelper.viewImmersed.getLayoutParams();
        params1.height = statusHeight;

    }
    //沉浸式设置
    private void initSystem() {
        // Only API 21 and above can colour the status bar; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //清除半透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //让内容延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        mViewHelper.webTopic.requestFocusFromTouch();
        WebSettings settings = mViewHelper.webTopic.getSettings();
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
        mViewHelper.webTopic.setWebChromeClient(new WebChromeClient());
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Cancels every load that hits a certificate error, records on each page start whether
        // that page shares mUrl's host, and hides the web view when a load error is reported.
        mViewHelper.webTopic.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recomputed on every navigation, including links and redirects, so bridge calls
                // are judged by the page now loading rather than the first one.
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
                mViewHelper.webTopic.setVisibility(View.GONE);

            }
        });
        // Replaces the plain chrome client set above. Titles that match a web URL or contain http
        // leave the title bar unchanged; other titles longer than 8 characters are cut to 8 plus
        // an ellipsis, so ABCDEFGHIJ shows as ABCDEFGH...
        mViewHelper.webTopic.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.d("Mozator","title  "+title);
                if(title.contains("出错")) {

                }
                boolean isUrl = Patterns.WEB_URL.matcher(title).matches();//判断是否是http://连接
                if (isUrl||title.contains("http")) { //判断是否是网址
                    //当title 为网址的时候，不设置标题

                } else {
                    String text ;
                    if (!TextUtils.isEmpty(title) && title.length() > 8) {
                        text = title.substring(0, 8)+"...";
                    } else  {
                        text = title;
                    }
                    mViewHelper.tvTitle.setText(text);
                }

            }
        });
        // Pages reach AndroidJs under the JavaScript name uqWyp; it is registered before loadUrl
        // so the first page already has it.
        mViewHelper.webTopic.addJavascriptInterface(new AndroidJs(),"uqWyp");
        mViewHelper.webTopic.loadUrl(mUrl);
    }

    private void bindEvent() {
        // Same exit rule as onBackPressed: when BaseApplication.isTabActivity is false,
        // TabActivity is started before this screen finishes.
        mViewHelper.ivBack.setOnClickListener(v -> {
                if (!BaseApplication.isTabActivity) {
                    startActivity(new Intent(this, TabActivity.class));
                    finish();
                } else {
                    finish();
                }
        });
        mViewHelper.ivShare.setOnClickListener(v -> {

        });

        // Only onScrollChanged reacts; the page-end and page-top callbacks do nothing.
        mViewHelper.webTopic.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollChanged(int contentLength, int l, int t, int oldl, int oldt) {
                // Past a vertical offset of 320 the bar turns solid: white background, black
                // visible title, gray back icon and an opaque gray status strip. At 320 or less,
                // the bar and strip use #00ffffff, which is fully transparent, and the title is
                // hidden. Every scroll event reapplies the whole style.
                Log.d("Mozator", "l : "+l +" t  "+t);
                //根据滚动位置切换标题栏样式
                if (t > 320) {
                    mViewHelper.ivBack.setImageResource(R.mipmap.nav_back_gray_normal_11x21_3x);
                    //设置状态栏背景颜色
                    mViewHelper.mRelativeBar.setBackgroundColor(Color.WHITE);
                    mViewHelper.tvTitle.setTextColor(Color.BLACK);
                    mViewHelper.viewImmersed.setBackgroundColor(Color.parseColor("#999999"));
                    mViewHelper.ivBack.setImageResource(R.mipmap.nav_back_gray_normal_11x21_3x);
                    mViewHelper.tvTitle.setVisibility(View.VISIBLE);
                } else {
                    mViewHelper.ivBack.setImageResource(R.mipmap.nav_back_white_normal_11x21_3x);
                    mViewHelper.mRelativeBar.setBackgroundColor(Color.parseColor("#00ffffff"));
                    mViewHelper.viewImmersed.setBackgroundColor(Color.parseColor("#00ffffff"));
                    mViewHelper.tvTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hardware back never steps through web history here; it always leaves the screen,
        // starting TabActivity first when BaseApplication.isTabActivity is false.
        if (!BaseApplication.isTabActivity) {
            startActivity(new Intent(this, TabActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    /**
     * Its methods run on a WebView background thread, not the UI thread, when page script calls
     * uqWyp.notifyInteraction.
     */
    protected class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String one){
            // Commands from a page whose host differs from mUrl are dropped; the rest go to
            // WebViewUtils.parseString with this activity as context.
            if (!mPageTrusted) {
                return;
            }
            WebViewUtils.parseString(ActivityTopic.this,one);

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the analytics page timing begun in initView under the same label.
        TCAgent.onPageEnd(this, "专题_1"); //统计页面
    }
}

/*
 * Hosts the main screen: a bottom tab selector that swaps five fragments in one container, a
 * status strip whose look follows the tab, and a WebView overlay that can show a page fetched for
 * the stored user. initView sets these up in a fixed order. Tab clicks, a broadcast and onResume
 * all go through switchFragment and switchContent, which keep mCurrentFragment pointing at the
 * shown fragment so lifecycle events can be forwarded to it. The back key is handled in layers,
 * closing the overlay or an open panel before offering to exit.
 */
package com.taltarex.tenqu;

import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.CustomRoundImageView;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseApplication;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.bean.WindowUrlDataModel;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.cart.FragmentCarDetail;
import com.taltarex.module.diy.MidCustomFragment;
import com.taltarex.module.maker.FragmentMain;
import com.taltarex.module.new_version3_0.common.IDialog;
import com.taltarex.module.new_version3_0.tab3_0.CustomFragment;
import com.taltarex.module.new_version3_0.tab3_0.MyFragment;
import com.taltarex.module.new_version3_0.utils.UpdateUtils;
import com.taltarex.test.ActivityPhotoSelector;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.ClearCache;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.BuyCommodDetailView;
import com.taltarex.widgets.CarPreView;
import com.taltarex.widgets.CustomImagePerview;
import com.taltarex.widgets.CustomTabSelector;
import com.taltarex.widgets.ViewShowCoupon;

public class TabActivity extends BaseFragmentActivity {
    private boolean isLogin = false;
    private String userName, passWord;
    private RespUserInfo mInfo;
    private UserInfoUpdateCase mCast;
    private int currentClick = -1;
    private int lastClickId = -1;

    private TextView mUserName;
    private RelativeLayout mFriends, mOrder, mVoucher, mAddress, mMore, mScan, mWorks;
    private ImageView mIvQRCode;
    private RelativeLayout mRelativeLoginOrInfo;
    private CustomRoundImageView mUserIcon;

    private WebView webview_window_url;
    private RelativeLayout rl_window_url_block;
    private boolean isWebViewShow = false;
    private String mWindowHost;

    /**
     * 最新版本3.0的内容
     */
    private MyFragment myFragment;
    public static boolean mIsGoMain = false;//为true时在onResume中切换到主页
    private FragmentMain mFragmentMain;
    private CustomFragment customFragment;
    private FragmentCarDetail mFragmentTools;
    private MidCustomFragment mMidCustomFragment;

    /**
     * Always the fragment currently shown in main_fragment_content; it starts as mFragmentMain, is
     * changed only by switchContent, and the onTab* forwarders read it.
     */
    public Fragment mCurrentFragment;
    /**
     * Created with the activity, but its view fields stay null until ButterKnife.bind in initView
     * fills them.
     */
    public ViewHolder mViewHolder = new ViewHolder();
    public TabActivity _tabActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab;
    }

    public void huanxin(View v){
        Intent intent = new Intent();
        intent.setClass(this, ActivityPhotoSelector.class);
        startActivity(intent);
    }

    /**
     * 沉浸式状态栏
     */
    private void initSystem() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            // 设置状态栏透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass receives null instead of the saved bundle, so no saved state is handed
        // on; the tab fragments are built anew in initFragments.
        super.onCreate(null);
    }

    /**
     * Later steps depend on earlier ones: ButterKnife.bind must run before bindEvent and
     * initFragmentsShow read mViewHolder fields, and initFragments must run before
     * initFragmentsShow adds mFragmentMain.
     */
    @Override
    protected void initView() {
        BaseApplication.isTabActivity = true;
        initSystem();
        rl_window_url_block = (RelativeLayout) findViewById(R.id.rl_window_url_block);
        // The overlay block and its WebView start hidden; they are shown only when
        // RLThenOpenWindow receives a non-empty window URL.
        rl_window_url_block.setVisibility(View.GONE);
        webview_window_url = (WebView) findViewById(R.id.webview_window_url);
        webview_window_url.setVisibility(View.GONE);

        //设置webview 的背景为半透明黑色
        webview_window_url.setBackgroundColor(Color.parseColor("#30000000"));

        WebSettings webSettings = webview_window_url.getSettings();
        //自适应屏幕, 使大型网页宽度适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //设置WebView是否支持使用屏幕控制的缩放
        webSettings.setBuiltInZoomControls(false);
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //是否打开自适应模式, 启动此属性，WebView既能支持HTML的“viewport元标记”，同时也能支持网页中没有提供该标记的时候
        webSettings.setUseWideViewPort(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //允许JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否支持js弹窗和执行js脚本。有alert弹窗的网页必须设置
        webview_window_url.setWebChromeClient(new WebChromeClient());
        // Links whose host matches mWindowHost stay in the overlay; any other URL is handed to the
        // system as an ACTION_VIEW intent, and if no app can open it the exception is dropped and
        // nothing happens. Until a window URL has arrived mWindowHost is null, so every link goes
        // outside.
        webview_window_url.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWindowHost(url)) {
                    view.loadUrl(url);//使用当前WebView处理跳转
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                }
                return true;//true表示此事件在此处被处理，不需要再广播
            }
        });

        UpdateUtils.getInstance().checkUpDate(this);
        _tabActivity = this;
        ButterKnife.bind(mViewHolder, this);
        AppTools.getStatusBarHeight(this);
        setSwipeEnabled(false);
        initBroad();
        bindEvent();
        initFragments();
        initFragmentsShow();
        // The overlay request is made only when a stored user with data exists, because the
        // request URL needs that user's token.
        mInfo = PreferencesTools.getObj(this, "userInf", RespUserInfo.class, false);
        if (mInfo != null && mInfo.getData() != null) RLThenOpenWindow();
    }

    /**
     * 显示弹框
     */
    private void RLThenOpenWindow() {
        WebViewUtils.initWebViewParams(webview_window_url);

        String addressUrl = "https://api.shop.example/diyMall/index/getWindowUrl.do?userId=" + mInfo.getData().getToken();
        // On success with a non-empty windorUrl the page's host is saved for isWindowHost, the
        // JavaScript bridge is attached under the name uqWyp, the page is loaded and both overlay
        // views are made visible, with isWebViewShow telling onKeyDown that back should close it.
        // An empty URL leaves the overlay hidden.
        HttpUtils.getInstance(this).get(addressUrl, WindowUrlDataModel.class, new OnHttpListener<WindowUrlDataModel>() {
            @Override
            public void onSuccess(WindowUrlDataModel data) {
                if (!TextUtils.isEmpty(data.data.windorUrl)) {
                    mWindowHost = Uri.parse(data.data.windorUrl).getHost();
                    webview_window_url.addJavascriptInterface(new AndroidJs(), "uqWyp");
                    webview_window_url.loadUrl(data.data.windorUrl);
                    webview_window_url.setVisibility(View.VISIBLE);
                    rl_window_url_block.setVisibility(View.VISIBLE);
                    isWebViewShow = true;
                }
            }
        });
    }

    /**
     * Hosts are compared ignoring letter case, so a link whose host differs from the stored one
     * only in case still matches; a URL without a host, such as a relative one, never matches.
     */
    private boolean isWindowHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(mWindowHost);
    }

    /**
     * 广播接受者
     */
    private void initBroad() {
        // Registers UserInfoUpdateCase for the single action it handles, so any sender of that
        // action makes this screen jump to the Cart tab.
        mCast = new UserInfoUpdateCase();
        IntentFilter f = new IntentFilter();
        f.addAction("com.taltarex.todiy");
        registerReceiver(mCast, f);
    }

    /**
     * 点击事件
     */
    private void bindEvent() {
        // Maps selector ids to fragment types: tab_1 to Maker, tab_2 to Boutique, tab_4 to
        // Recommend and tab_5 to Ring, each also logging a TCAgent event; any other id does
        // nothing here.
        mViewHolder.viewTabSelector.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tab_1:
                        switchFragment(Const.EFragmentType.Maker);
                        TCAgent.onEvent(TabActivity.this,"首页按钮");
                        break;
                    case R.id.tab_2:
                        TCAgent.onEvent(TabActivity.this,"发现按钮");
                        switchFragment(Const.EFragmentType.Boutique);
                        break;
                    case R.id.tab_4:
                        TCAgent.onEvent(TabActivity.this,"购物车按钮");
                        switchFragment(Const.EFragmentType.Recommend);
                        break;
                    case R.id.tab_5:
                        TCAgent.onEvent(TabActivity.this,"我的按钮");
                        switchFragment(Const.EFragmentType.Ring);
                        break;
                }
            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Shows a start toast on the main thread, clears the cache on a background thread, then
        // shows a done toast; doInBackground always returns true, so the result carries no failure
        // information.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Toast.makeText(TabActivity.this, "开始清除缓存!", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                ClearCache cleaCache = new ClearCache();
                cleaCache.clearCache(TabActivity.this);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Toast.makeText(TabActivity.this, "清除缓存成功!", Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /**
     * 创建所有要用到的Fragment
     */
    private void initFragments() {
        // Each tab fragment is created once and reused, since switching only hides and shows them;
        // mCurrentFragment is set to the home fragment only if still unset.
        mFragmentMain = FragmentMain.getInstance(null);
        customFragment = CustomFragment.getInstance(null);
        mFragmentTools = FragmentCarDetail.getInstance(null);
        mMidCustomFragment = MidCustomFragment.getInstance(null);
        myFragment = MyFragment.getInstance(null);
        if (mCurrentFragment == null)
            mCurrentFragment = mFragmentMain;
    }

    /**
     * 显示第一个Fragment
     */
    private void initFragmentsShow() {
        // Only the home fragment is added here; the others are added by switchContent the first
        // time they are shown. The status strip starts hidden to match the home tab.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_content, mFragmentMain).show(mFragmentMain).commit();
        mViewHolder.viewStatue.setVisibility(View.GONE);
    }

    /**
     * Fragments的切换
     *
     * @param type
     */
    public void switchFragment(Const.EFragmentType type) {
        // Cart, which shows mMidCustomFragment, has no tab id in bindEvent and is reached through
        // the broadcast in UserInfoUpdateCase.
        switch (type) {
            case Maker:
                switchContent(mCurrentFragment, mFragmentMain);
                break;
            case Boutique:
                switchContent(mCurrentFragment, customFragment);
                break;
            case Cart:
                switchContent(mCurrentFragment, mMidCustomFragment);
                break;
            case Recommend:
                switchContent(mCurrentFragment, mFragmentTools);
                break;
            case Ring:
                switchContent(mCurrentFragment, myFragment);
                break;
        }

        // Strip rules: Ring shows statusbar_bg_360x25 and fades alpha from 0.9 to 1 over 10 ms,
        // Maker hides the strip, and every other tab shows nav_bg. Making it visible first spares
        // the Ring and other branches from doing so.
        mViewHolder.viewStatue.setVisibility(View.VISIBLE);
        if (type == Const.EFragmentType.Ring) {
            mViewHolder.viewStatue.setBackgroundResource(R.mipmap.statusbar_bg_360x25);
            ObjectAnimator.ofFloat(mViewHolder.viewStatue, "alpha", 0.9f, 1f)
                    .setDuration(10).start();
        } else if (type == Const.EFragmentType.Maker) {
            mViewHolder.viewStatue.setVisibility(View.GONE);
        } else {
            mViewHolder.viewStatue.setBackgroundResource(R.mipmap.nav_bg);
        }

        if (type == Const.EFragmentType.Maker)
            return;

        if (type == Const.EFragmentType.Cart) {
        }
    }

    public void switchContent(Fragment from, Fragment to) {
        // Skips the transaction when to is already showing, so repeated taps on one tab do not
        // hide it, though onTabResume is still forwarded. The previous fragment is hidden rather
        // than removed, keeping its state; to is added to the container only on its first display
        // and merely shown afterwards.
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                // from是上个显示的Fragment,to是要显示的Fragment
                transaction.hide(from).add(R.id.main_fragment_content, to).commit(); // 隐藏当前的Fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的Fragment，显示下一个
            }
        }
        onTabResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either the isGoMain extra on the launching intent or the static mIsGoMain flag forces
        // the home tab; both are reset afterwards so the next resume does not switch again, and
        // changeSwitchBotton(0) keeps the highlighted tab in step.
        boolean param = getIntent().getBooleanExtra("isGoMain", false);
        if (param || mIsGoMain) {
            switchFragment(Const.EFragmentType.Maker);
            changeSwitchBotton(0);
            getIntent().putExtra("isGoMain", false);
            mIsGoMain = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards onTabResume on every focus change, gained or lost, so the current fragment may
        // receive it several times in a row.
        onTabResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onTabPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onTabStop();
    }

    private void onTabResume() {
        if (mCurrentFragment != null) {
            try {
                // A fragment that does not implement ITabMonitor makes the cast throw; the catch
                // swallows that, so such a fragment simply gets no tab callbacks, here and in
                // onTabPause and onTabStop.
                ITabMonitor temp = (ITabMonitor) mCurrentFragment;
                temp.onTabResume();
            } catch (Exception e) {
            }
        }
    }

    private void onTabPause() {
        if (mCurrentFragment != null) {
            try {
                ITabMonitor temp = (ITabMonitor) mCurrentFragment;
                temp.onTabPause();
            } catch (Exception e) {
            }
        }
    }

    private void onTabStop() {
        if (mCurrentFragment != null) {
            try {
                ITabMonitor temp = (ITabMonitor) mCurrentFragment;
                temp.onTabStop();
            } catch (Exception e) {
            }
        }
    }

    public ViewHolder getmViewHolder() {
        return mViewHolder;
    }

    @Override
    public void onBackPressed() {
        // While the drawer menu is up, back closes it instead of leaving the activity.
        if (mViewHolder.layoutDraw.getState() == BaseDrawView.STATE.UP) {
            mViewHolder.layoutDraw.drawMenuDown(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Field targets for TabActivity$ViewHolder$$ViewBinder, which casts each found view to the
     * declared type, so a type changed here must match the view in the layout.
     */
    public class ViewHolder {
        @Bind(R.id.layout_root)
        RelativeLayout layoutRoot;
        @Bind(R.id.main_fragment_content)
        FrameLayout mainFragmentContent;
        @Bind(R.id.title_image_left)
        ImageView titleImageLeft;
        @Bind(R.id.view_tab_selector)
        CustomTabSelector viewTabSelector;
        @Bind(R.id.tab_layout_1)
        LinearLayout tabLayout1;
        @Bind(R.id.layout_draw)
        public BaseDrawView layoutDraw;
        @Bind(R.id.view_image_preview)
        public CustomImagePerview viewImagePreview;
        @Bind(R.id.buy_detail)
        public BuyCommodDetailView materialDetail;
        @Bind(R.id.buy_pre)
        public CarPreView mCarPreView;
        @Bind(R.id.viewCoupon_)
        public ViewShowCoupon mShowCoupon;
        @Bind(R.id.view_statue)
        View viewStatue;

    }

    /**
     * @param position 通过这个控制底部Tab图标的亮暗
     */
    public void changeSwitchBotton(int position) {
        // Index 0 is used for the home tab in onResume and 2 for the Cart broadcast.
        mViewHolder.viewTabSelector.simulationClick(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back key priorities, first match wins: a visible overlay is hidden and the key
            // consumed; then an open commodity detail, car preview or coupon panel is toggled
            // through its show method; only when none is open does the exit dialog appear. Hiding
            // the overlay hides rl_window_url_block only and leaves the WebView's own visibility
            // as it is.
            if (isWebViewShow) {
                rl_window_url_block.setVisibility(View.GONE);
                isWebViewShow = false;
                return true;
            }
            if (mViewHolder.materialDetail.isShow()) {
                mViewHolder.materialDetail.showView();
                return bool;
            }
            if (mViewHolder.mCarPreView.isShow()) {
                mViewHolder.mCarPreView.startShowView();
                return bool;
            }
            if (mViewHolder.mShowCoupon.isShowView()) {
                mViewHolder.mShowCoupon.showCoupon();
                return bool;
            }
            IDialog.showDialog(this, "是否退出", null, "取消", "确定", null, new IDialog.RightClickListener() {
                @Override
                public void Click() {
                    // Confirming finishes the activity and then ends the process with
                    // System.exit(0).
                    finish();
                    System.exit(0);
                }
            }, -1, -1);
            return true;
        }
        bool = super.onKeyDown(keyCode, event);
        return bool;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.exit(0);
        if (mCast != null)
            unregisterReceiver(mCast);
    }

    private class UserInfoUpdateCase extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Highlights the tab at index 2 and shows the Cart fragment in response to the action
            // registered in initBroad.
            if ("com.taltarex.todiy".equals(action)) {
                mViewHolder.viewTabSelector.simulationClick(2);
                switchFragment(Const.EFragmentType.Cart);
            }
        }
    }

    /**
     * Exposed to the overlay page as the JavaScript object uqWyp; WebView calls its methods off
     * the main thread, which is why UI work goes through runOnUiThread.
     */
    protected class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String data) {
            // closeWindow synthesizes a back key press that reaches onKeyDown, which hides the
            // overlay while isWebViewShow is true; sendKeyDownUpSync blocks until the event is
            // handled and must not run on the main thread, which the bridge thread satisfies.
            if ("closeWindow".equals(data)) {
                Instrumentation inst = new Instrumentation();
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
            } else if (data.contains(",")) {
                // The second comma-separated field is loaded in the overlay: "open,page2" loads
                // "page2". "open," splits to a single element because trailing empty strings are
                // dropped, so it is ignored; fields after the second are unused.
                final String[] datas = data.split(",");
                if (datas.length < 2) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //此方法运行在主线程，可以更新UI
                        webview_window_url.loadUrl(datas[1]);
                    }
                });
            }
        }
    }

}

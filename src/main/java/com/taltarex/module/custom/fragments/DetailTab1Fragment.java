/*
 * Shows a product detail tab: an image carousel with dot indicators above a WebView with the
 * product's detail page, plus a lettering button for some product types. initView finds the views,
 * then getData takes the product data from the host ActivityDetail or fetches it via HttpHelper.
 * It fills imgs, loads the detail URL, attaches the adapter, builds the dots and calls
 * initWebView, and bindEvent then wires the lettering button and the dot updates. imgs is the
 * single source for the adapter and the indicators. notifyData rebuilds both with a preview image
 * first, and the JavaScript bridge only acts while the page is on the HttpHelper.DOMIN_2 host.
 */
package com.taltarex.module.custom.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespDetailData;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.commodity_details.ActivityDetail;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.CommondDetailViewGroup;

import java.util.LinkedList;

/**
 * 商品详情页面
 */
@SuppressLint("JavascriptInterface")
public class DetailTab1Fragment extends BaseFragment {

    private WebView mWebView; //详情面webview
    /**
     * Starts true so the bridge works before the first onPageStarted runs; after that each
     * navigation resets it by host.
     */
    private volatile boolean mPageTrusted = true; //当前页面是否在详情页所在的商城主机上
    private UILLoader mUilLoader;
    /**
     * Backs both the pager's page count and the number of indicator dots, so both must be rebuilt
     * from it together.
     */
    private LinkedList<String> imgs = new LinkedList<>();

    private ViewPager mViewPager;
    private CommondDetailViewGroup mCommondDetail;
    private ImageViewPager mAdapter;
    private LinearLayout mLinearContanier;
    /**
     * Host activity cast in getData; this fragment only works inside ActivityDetail, whose
     * goodsId, diyType and mData it reads.
     */
    private ActivityDetail mActivity;
    private RespDetailData mData;
    private ImageView mStartLettering;

    @Override
    protected void initView() {
        // Relies on getView() being non-null, so this must run after the layout from getLayoutId
        // is inflated.
        mWebView = (WebView) getView().findViewById(R.id.webView);
        mViewPager = (ViewPager) getView().findViewById(R.id.viewpager);
        mCommondDetail = (CommondDetailViewGroup) getView().findViewById(R.id.commond_viewGroup);
        mLinearContanier = (LinearLayout) getView().findViewById(R.id.linear_Container);
        mStartLettering = (ImageView) getView().findViewById(R.id.iv_startLettering);

        getData();

        bindEvent();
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

        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);   //WebView 运行打开JavaScript window

        mWebView.setWebChromeClient(new WebChromeClient());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);           // 禁用缓存
        // WebViewClient帮助WebView处理页面控制和请求通知
        mWebView.setWebViewClient(new WebViewClient() {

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
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Trust is judged against the shop host HttpHelper.DOMIN_2, not against the first
                // URL loaded.
                mPageTrusted = WebViewUtils.isSameHost(url, HttpHelper.DOMIN_2);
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

    }

    private void getData() {


        mActivity = (ActivityDetail) getActivity();
        String diytype = mActivity.diyType;
        // Only diyType "4" or "-4" shows the start-lettering button; other values leave its layout
        // visibility unchanged.
        if ("4".equals(diytype) || "-4".equals(diytype)) {
            mStartLettering.setVisibility(View.VISIBLE);
        }
        mUilLoader = new UILLoader(mActivity, R.mipmap.default_detail_img);
        mData = mActivity.mData;
        mAdapter = new ImageViewPager();

        // 拼接地址
        String userId = PreferencesTools.getObj(getActivity(), "userInf", RespUserInfo.class, false).getData().getToken();

        // The type drops every "-", so diyType "-4" becomes "4"; the user token goes last so the
        // log below can cut at "&userId=", which is always present in this string.
        final String url = "https://api.shop.example/diyMall/v3.0.0/goodsDetails.html?id=" + mActivity.goodsId + "&type=" + mActivity.diyType.replace("-", "") + "&userId=" + userId;
        // 日志中不输出用户令牌
        Log.i("rex", "kezi tuijian-->" + url.substring(0, url.indexOf("&userId=")));
        // Without data from the activity, the detail is fetched using the "id" argument; the page
        // load, adapter and dots then wait for the response.
        if (mData == null) {
            String mId = getArguments().getString("id");

            // Async request; on failure only the base handling runs, so imgs stays empty and
            // neither the page nor the carousel is set up.
            HttpHelper.getCommondDetail(getActivity(), mId, RespDetailData.class, new OnHttpListener<RespDetailData>() {

                @Override
                public void onSuccess(RespDetailData object) {
                    mData = object;

                    // 请求回来的
                    imgs.addAll(object.getData().getImgs());

                    LogUtils.d("进来了  " + object.getData().getImgs());
                    // The detail page loads only after the data arrives, since url was built
                    // beforehand and captured as final.
                    mWebView.loadUrl(url);
                    mViewPager.setAdapter(mAdapter);
                    initIndecator(imgs.size());

                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                }

            });
        } else {
            // Cached data path: the same steps as the success callback, done at once.
            imgs.addAll(mData.getData().getImgs());

            mWebView.loadUrl(url);
            mViewPager.setAdapter(mAdapter);
            LogUtils.d("进来了  " + imgs.size());
            initIndecator(imgs.size());

        }

        // Runs after the loads above, so in the cached path loadUrl is called before the clients
        // and bridge are set.
        initWebView();
        mCommondDetail.setScrollUpdateListener(new CommondDetailViewGroup.OnScrollUpdateListener() {

            @Override
            public void updateScroll(float allScrollLength, float y0, float y) {


                float ratio = 0;
                if (allScrollLength < y) {

                } else if (allScrollLength > y) {
                    // Fraction of the scroll range left; with allScrollLength 120 and y 30 it is 1
                    // - 0.25 = 0.75, and it stays 0 when y is equal or larger.
                    ratio = 1 - (y / allScrollLength);
                }
            }


            @Override
            public void onPagerTop() {

            }
        });

    }

    /**
     * Rebuilds one 6 dp dot per image with an 8 dp left gap, highlighting only the first; size 0
     * leaves the container empty.
     */
    private void initIndecator(int size) {
        mLinearContanier.removeAllViews();
        for (int i = 0; i < size; i++) {
            View v = new View(mActivity);
            if (i == 0) {
                v.setBackgroundResource(R.drawable.hint_cilrcle);
            } else {
                v.setBackgroundResource(R.drawable.circle_normal);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppTools.dip2px(mActivity, 6), AppTools.dip2px(mActivity, 6));
            params.leftMargin = AppTools.dip2px(mActivity, 8);
            mLinearContanier.addView(v, params);
        }
    }

    private void bindEvent() {

        mStartLettering.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs loaded product data; before the fetch finishes or after it fails, a toast
                // is shown instead.
                if (mData != null && mData.getData() != null) {

                    TCAgent.onEvent(getContext(), "立即刻字", "商品id:" + mData.getData().getNewgoodid());

                    Intent intent = new Intent(mActivity, ActivityCustomization.class);
                    intent.putExtra("goodsId", mData.getData().getNewgoodid());
                    // Integer.valueOf keeps the sign, so "-4" is passed as -4, and a non-numeric
                    // diyType throws NumberFormatException.
                    intent.putExtra("type", Integer.valueOf(mActivity.diyType));
                    // Started from the activity with request code 2, so the result arrives in
                    // ActivityDetail rather than this fragment.
                    mActivity.startActivityForResult(intent, 2);
                } else {
                    Toast.makeText(getContext(), "网络错误稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // 矫正指示点的东西
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Highlights the dot whose index equals the selected page and resets all others,
                // assuming the dot count matches the page count.
                for (int i = 0; i < mLinearContanier.getChildCount(); i++) {
                    if (i == position) {
                        mLinearContanier.getChildAt(i).setBackgroundResource(R.drawable.hint_cilrcle);

                    } else
                        mLinearContanier.getChildAt(i).setBackgroundResource(R.drawable.circle_normal);
                }
            }
        });

    }


    public void loadAgain(String url) {

    }


    /**
     * 将预览图放在轮播首位并刷新
     */
    public void notifyData(String previewUrl) {
        // Rebuilds the list as the preview first, then the product images, so 3 product images
        // give 4 pages with the preview at index 0; requires mData to be loaded.
        imgs.clear();
        imgs.addFirst(previewUrl);
        imgs.addAll(mData.getData().getImgs());

        // Dims the lettering button and swaps its image once a preview exists.
        mStartLettering.setAlpha(0.5f);
        mStartLettering.setImageResource(R.mipmap.xiugaikezi_btn_414pingmu);

        // Because getItemPosition returns POSITION_NONE, every page is recreated and reloads its
        // image from the new list.
        mAdapter.notifyDataSetChanged();
        initIndecator(imgs.size());
    }

    /**
     * Pages are built straight from imgs; each page's own root view is its key object.
     */
    private class ImageViewPager extends PagerAdapter {

        @Override
        public int getCount() {

            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflated page is added to the container and returned as its own key, which
            // isViewFromObject matches by identity.
            View iv = View.inflate(getContext(), R.layout.item_show_preimgview, null);
            ImageView image = (ImageView) iv.findViewById(R.id.iv_img);
            container.addView(iv);

            String bganner = imgs.get(position);
            if (!bganner.contains("http"))
                bganner = ("file://" + bganner);
            mUilLoader.display(image, bganner);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as its key.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE，在更新后将重新实例化加载
            return POSITION_NONE;
        }
    }


    /**
     * Layout that initView's lookups expect to contain the WebView, pager, indicator container and
     * lettering button.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commond;
    }


    /**
     * Exposed to page JavaScript; calls come in on a background thread and go to
     * WebViewUtils.parseString with the host activity.
     */
    protected class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String msg) {
            // Ignores messages unless the current page is on the shop host.
            if (!mPageTrusted) {
                return;
            }
            WebViewUtils.parseString(mActivity, msg);
        }
    }

}

/*
 * Shows one product's detail tab: an image pager with dot indicators above a WebView that loads
 * the product's description page from the shop server. getData is the entry point. If it is called
 * before the view exists, it only stores the type, the id and any preloaded data, and initView
 * replays it once the views are found. Otherwise it either fetches RespDetailData over HTTP or
 * uses the supplied data, then fills the shared imgs list, loads the page and builds the
 * indicator. The pager adapter, the indicator dots and notifyData all read that same imgs list,
 * and a JavaScript bridge forwards page messages only while the page is on the shop's host.
 */
package com.taltarex.module.custom.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.ServerAddress;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespDetailData;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.CommondDetailViewGroup;

import java.util.LinkedList;

/**
 * 商品详情tab下的样式
 */

@SuppressLint("JavascriptInterface")
public class DetailTab1_2Fragment extends BaseFragment {
    private WebView mWebView;
    /**
     * Written in onPageStarted on the UI thread and read in AndroidJs, whose methods WebView
     * invokes on its own background thread; volatile makes the bridge see the latest value.
     */
    private volatile boolean mPageTrusted = true; //当前页面是否在详情页所在的商城主机上
    private RespDetailData mData;
    private CommondDetailViewGroup mCommondDetail;
    private String mType;
    private String mId;
    private ViewPager mViewPager;
    private ImageViewPager mAdapter;
    private UILLoader mUilLoader;
    private LinearLayout mLinearContanier;
    private ImageView mStartLettering;
    /**
     * Image URLs or local paths backing the pager. The adapter's page count and the number of
     * indicator dots both come from its size, so initIndecator has to run again after every change
     * to keep them in step.
     */
    private LinkedList<String> imgs = new LinkedList<>();

    /**
     * Loads only if getData already stored both a non-empty type and id.
     */
    @Override
    protected void initView() {
        mWebView = (WebView) getView().findViewById(R.id.webView);
        mViewPager = (ViewPager) getView().findViewById(R.id.viewpager);
        mCommondDetail = (CommondDetailViewGroup) getView().findViewById(R.id.commond_viewGroup);
        mLinearContanier = (LinearLayout) getView().findViewById(R.id.linear_Container);
        mStartLettering = (ImageView) getView().findViewById(R.id.iv_startLettering);
        // mData may still be null here, in which case getData fetches the detail itself. bindEvent
        // runs either way, so the click and page listeners exist even before data arrives.
        if (!TextUtils.isEmpty(mType) && !TextUtils.isEmpty(mId)) {
            getData(mType, mId, mData);
        }
        bindEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commond;
    }

    /**
     * Turns on JavaScript, wide viewport and overview mode, disables zoom, and sets LOAD_NO_CACHE
     * so every load goes to the network. From Lollipop on, mixed content uses compatibility mode;
     * earlier versions keep the platform default.
     */
    @SuppressLint("JavascriptInterface")
    protected void initWebView() {
        mWebView.requestFocusFromTouch();
        WebSettings wvSettings = mWebView.getSettings();
        wvSettings.setLoadWithOverviewMode(true);
        wvSettings.setBuiltInZoomControls(false);
        wvSettings.setJavaScriptEnabled(true);
        wvSettings.setUseWideViewPort(true);
        wvSettings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        WebChromeClient wvcc = new WebChromeClient();
        mWebView.setWebChromeClient(wvcc);
        wvSettings.setCacheMode(wvSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so a page with an
                // invalid certificate stays blank.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recomputed on every navigation, including links followed inside the page, by
                // comparing the new URL's host with the mapped shop domain. A page on another host
                // loses bridge access until a same-host page starts again.
                mPageTrusted = WebViewUtils.isSameHost(url, ServerAddress.map(HttpHelper.DOMIN_2));
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Replaces the WebChromeClient set above; a WebView keeps only the last one set.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title.contains("出错")) {
                }
            }
        });

        // Exposes AndroidJs to page scripts under the name uqWyp; the trust flag checked inside it
        // is what limits calls to the shop host.
        mWebView.addJavascriptInterface(new AndroidJs(), "uqWyp");
    }

    protected class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String jsString) {
            // Messages from a page off the shop host are dropped before they reach
            // WebViewUtils.parseString.
            if (!mPageTrusted) {
                return;
            }
            WebViewUtils.parseString(getActivity(), jsString);
        }
    }

    public void getData(final String type, final String id, RespDetailData data) {
        mType = type;
        mId = id;
        // Before the view exists, initView loads what is stored here.
        if (mStartLettering == null) {
            mData = data;
            return;
        }
        // Only type "4" or "-4" shows the lettering button. Nothing here hides it again, so once
        // shown it stays visible.
        if ("4".equals(type) || "-4".equals(type)) {
            mStartLettering.setVisibility(View.VISIBLE);
        }
        mUilLoader = new UILLoader(getActivity(), R.mipmap.default_detail_img);
        mData = data;
        mAdapter = new ImageViewPager();
        String token = PreferencesTools.getObj(getActivity(), "userInf", RespUserInfo.class, false)
                .getData().getToken();
        // The minus sign is stripped from type, so "-4" and "4" request the same page, and the
        // stored token is sent as userId. The getObj result above is dereferenced without a check,
        // so a saved user object is a precondition.
        final String url = ServerAddress.map("https://api.shop.example/diyMall/v3.0.0/goodsDetails.html?id=" + id + "&type=" + type.replace("-","") + "&userId=" + token);
        // the user token is kept out of the log
        Log.i("tomo", "kezi tuijian-->id=" + id + "&type=" + type);
        // Without preloaded data, the detail is fetched by id, and the page load, adapter and
        // indicator wait for onSuccess. On failure nothing is loaded and the pager stays empty.
        if (mData == null) {
            HttpHelper.getCommondDetail(getActivity(), id, RespDetailData.class, new OnHttpListener<RespDetailData>() {
                @Override
                public void onSuccess(RespDetailData data) {
                    mData = data;
                    imgs.addAll(data.getData().getImgs());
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
            // With data supplied, the same steps run at once, appending the response's images to
            // imgs in the order given.
            imgs.addAll(mData.getData().getImgs());
            mWebView.loadUrl(url);
            mViewPager.setAdapter(mAdapter);
            initIndecator(imgs.size());
        }

        initWebView();
        mCommondDetail.setScrollUpdateListener(new CommondDetailViewGroup.OnScrollUpdateListener() {
            @Override
            public void updateScroll(float AllLenth, float offsety, float currenty) {
                if (AllLenth < currenty) {
                } else if (AllLenth > currenty) {
                    float alpha = 1 - (currenty / AllLenth);
                }
            }

            @Override
            public void onPagerTop() {

            }
        });
    }

    /**
     * Builds one dot per image with the first one highlighted; for three images the container gets
     * three 6dp dots, each with an 8dp left margin. Old dots are removed first so that repeated
     * calls don't stack up.
     */
    private void initIndecator(int size) {
        mLinearContanier.removeAllViews();
        for (int i = 0; i < size; i++) {
            View dot = new View(getActivity());
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.hint_cilrcle);
            } else {
                dot.setBackgroundResource(R.drawable.circle_normal);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppTools.dip2px(getActivity(), 6), AppTools.dip2px(getActivity(), 6));
            lp.leftMargin = AppTools.dip2px(getActivity(), 8);


            mLinearContanier.addView(dot, lp);
        }
    }

    private void bindEvent() {
        mStartLettering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null) {
                    return;
                }
                TCAgent.onEvent(getContext(), "立即刻字", "商品id:" + mData.getData().getNewgoodid());
                Intent intent = new Intent(getActivity(), ActivityCustomization.class);
                intent.putExtra("goodsId", mData.getData().getNewgoodid());
                // mType is the string stored by getData, so "-4" becomes the integer -4; a
                // non-numeric type would throw NumberFormatException here.
                intent.putExtra("type", Integer.valueOf(mType));
                // Started from the hosting activity with request code 2, so the result is
                // delivered to the activity's onActivityResult rather than to this fragment's.
                getActivity().startActivityForResult(intent, 2);

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Highlights the dot whose index equals the selected page and resets the rest.
                // This relies on the dots being built one per imgs entry, in the same order as the
                // pages.
                for (int i = 0; i < mLinearContanier.getChildCount(); i++) {
                    if (i == position) {
                        mLinearContanier.getChildAt(i).setBackgroundResource(R.drawable.hint_cilrcle);
                    } else {
                        mLinearContanier.getChildAt(i).setBackgroundResource(R.drawable.circle_normal);
                    }
                }

            }
        });
    }

    public void loadAgain(String url) {

    }

    /**
     * Rebuilds the list with the customised preview first, followed by the product's original
     * images, then dims the lettering button to half opacity and swaps its icon. mData must
     * already be loaded, because its image list is read again here.
     */
    public void notifyData(String priviewImgPath) {
        imgs.clear();
        imgs.addFirst(priviewImgPath);
        imgs.addAll(mData.getData().getImgs());
        mStartLettering.setAlpha(0.5f);
        mStartLettering.setImageResource(R.mipmap.xiugaikezi_btn_414pingmu);
        // Because getItemPosition returns POSITION_NONE, this recreates every page, so the new
        // preview appears at index 0.
        mAdapter.notifyDataSetChanged();
        initIndecator(imgs.size());

    }

    /**
     * Pager adapter over imgs that inflates one image page per entry and removes that page's view
     * when the pager destroys it.
     */
    private class ImageViewPager extends PagerAdapter {


        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = View.inflate(getContext(), R.layout.item_show_preimgview, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_img);
            container.addView(inflate);
            String s = imgs.get(position);
            if (!s.contains("http")) {
                s = "file://" + s;
            }
            mUilLoader.display(imageView, s);
            return inflate;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone forces the pager to rebuild all pages on each
            // notifyDataSetChanged instead of keeping stale ones.
            return POSITION_NONE;
        }

    }


}

/*
 * Hosts a WebView that loads the URL given to setUrl and lets pages call into the app through a
 * JavaScript object registered as "uqWyp". The URL may be set before or after the view exists:
 * while mWebView is null, setUrl only stores it, and onCreateView loads it after configuring the
 * WebView. Every page start records the result of WebViewUtils.isSameHost for the started URL
 * against path. The bridge forwards messages to WebViewUtils.parseString only while that result is
 * true. The tab callbacks do nothing.
 */
package com.taltarex.module.commodity_details.commodity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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

import com.taltarex.core.ITabMonitor;
import com.taltarex.tenqu.R;
import com.taltarex.utils.WebViewUtils;

@SuppressLint("JavascriptInterface")
public class WebJsFragment extends Fragment implements ITabMonitor {

	private WebView mWebView;

	private View mView;

	protected String path;

	/**
	 * Cleared whenever a load of path begins and set by the first error, so errors cause at most
	 * one reload per load.
	 */
	private boolean mErrorReloaded;

	private volatile boolean mPageTrusted = true; //当前页面是否与 path 同域

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.i("rex", "come to WebJsFragment");
		mView = inflater.inflate(R.layout.base_fragment_o, null);
		mWebView = (WebView) mView.findViewById(R.id.webView);
		initWebView();
		// With an empty path nothing loads until setUrl supplies one.
		if (!TextUtils.isEmpty(path)) {
			mErrorReloaded = false;
			mWebView.loadUrl(path);
		}
		return mView;
	}

	@SuppressLint("JavascriptInterface")
	protected void initWebView() {
		// An empty path leaves the WebView with default settings and no bridge; setUrl calls this
		// again once a path exists.
		if (!TextUtils.isEmpty(path)) {
			mWebView.requestFocusFromTouch();
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setBuiltInZoomControls(true);
			// 开启javaScript支持
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultTextEncodingName("UTF-8");
			webSettings.setUseWideViewPort(true);
			//表示支持缩放
			webSettings.setSupportZoom(true);
			//允许JS自动打开窗口
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			mWebView.setWebChromeClient(new WebChromeClient());
			// Pages are always fetched from the network rather than from the WebView cache.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					// A certificate error cancels the load instead of proceeding.
					handler.cancel();
				}

				@Override
				public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
					// Set before the new page runs script; the field is volatile because
					// JavaScript interface calls arrive on a different thread.
					mPageTrusted = WebViewUtils.isSameHost(s, path);
					super.onPageStarted(webView, s, bitmap);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView webView, String url) {

					return super.shouldOverrideUrlLoading(webView, url);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					// A load error reloads path once; further errors for the same path are
					// not retried.
					if (!mErrorReloaded) {
						mErrorReloaded = true;
						mWebView.loadUrl(path);
					}
				}

			});
			// Pages reach notifyInteraction as window.uqWyp.
			mWebView.addJavascriptInterface(new AndroidJs(), "uqWyp");
		}
	}

	public void setUrl(String url) {
		this.path = url;
		mErrorReloaded = false;
		if (mWebView == null) {
			Log.i("rex", "mWebView null");
			// onCreateView loads the stored path once the view exists
			return;
		}
		initWebView();
		mWebView.loadUrl(path);
		Log.i("rex", "loadUrl---" + path);
	}

	/**
	 * Null or empty results are ignored.
	 */
	private void jsCallback(String result) {
		if (!TextUtils.isEmpty(result)) {
			WebViewUtils.parseString(getActivity(), result);
		}
	}

	protected class AndroidJs {
		@JavascriptInterface
		public void notifyInteraction(String result) {
			// Messages are dropped while the current page failed the host check against path.
			if (!mPageTrusted) {
				return;
			}
			jsCallback(result);
		}

	}

	@Override
	public void onTabResume() {

	}

	@Override
	public void onTabPause() {

	}



	@Override
	public void onTabStop() {

	}
}

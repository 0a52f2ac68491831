/*
 * Attaches a JsHelper to a WebView under the name "JsHelper" and installs a client that reports
 * when a page finishes loading. The set methods inject javascript: URLs that assign an onclick
 * handler to a page element. That handler calls JsHelper.onClick with the tag, which routes the
 * click back to the registered listener. The script acts on the document loaded at that moment, so
 * the target element must already exist then.
 */
package com.uq.utils.utils.js;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uq.utils.tools.ULog;

/**
 * 类描述：向WebView注册点击监听，js 触发点击时回调到 Android；也可通过 loadUrl("javascript:...") 调用 js 方法
 */
public class JsUtils {
	public final String ANDROID_TAG = "JsHelper";
	public OnLoadedListener mOnLoadedListener;
	private JsHelper mJsHelper = new JsHelper();
	private CustomWebViewClient mCustomWebViewClient = new CustomWebViewClient();
	private WebView mWebView;

	public JsUtils(WebView webView, OnLoadedListener loadedListener) {
		this.mWebView = webView;
		this.mOnLoadedListener = loadedListener;

		webView.setWebViewClient(mCustomWebViewClient);
		webView.addJavascriptInterface(mJsHelper, ANDROID_TAG);
	}

	/**
	 * The name must carry its own call syntax: "foo()" becomes "javascript:foo()".
	 */
	public void invokeMethod(String methodName) {
		String jsString = "javascript:" + methodName;
		ULog.e(jsString);
		mWebView.loadUrl(jsString);
	}

	/**
	 * 为第一个指定 class 的元素设置点击事件
	 * 
	 * @param jsEventTag
	 *            元素的 class 名称，同时作为监听的标记
	 * @param mOnClickListener
	 *            点击监听
	 */
	public void setClassClickListener(String jsEventTag, JsEventListener mOnClickListener) {
		// With tag "btn" this assigns to document.getElementsByClassName('btn')[0], so only the
		// first element with that class gets the handler, calling JsHelper.onClick('btn').
		String jsString = "javascript: document.getElementsByClassName ('" + jsEventTag + "')[0].onclick = "
				+ "function (){" + ANDROID_TAG + ".onClick('" + jsEventTag + "')" + "};";
		ULog.e(jsString);
		// The tag is set before registration because JsHelper both matches clicks and replaces
		// duplicates by this tag.
		mOnClickListener.setmTag(jsEventTag);
		mJsHelper.addJsEventListener(mOnClickListener);
		mWebView.loadUrl(jsString);
	}

	public void setIdClickListener(String jsEventTag, JsEventListener mOnClickListener) {
		// Same as the class variant, but the tag is used as the element id.
		String jsString = "javascript: document.getElementById ('" + jsEventTag + "').onclick = " + "function (){"
				+ ANDROID_TAG + ".onClick('" + jsEventTag + "')" + "};";
		ULog.e(jsString);
		mOnClickListener.setmTag(jsEventTag);
		mJsHelper.addJsEventListener(mOnClickListener);
		mWebView.loadUrl(jsString);
	}

	/**
	 * WebView 加载完成
	 */
	public interface OnLoadedListener {
		public void onFinished();
	}

	public class CustomWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The load listener may be null, in which case page completion is ignored.
			if (mOnLoadedListener != null) {
				mOnLoadedListener.onFinished();
			}
		}
	}
}

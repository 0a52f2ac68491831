/*
 * Holds Android-side click listeners keyed by tag and forwards each click call from page
 * JavaScript to the listener whose tag matches.
 */
package com.uq.utils.utils.js;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于Callback Js 当 Js 触发事件时候调用对应Android 监听
 */

public class JsHelper {

	List<JsEventListener> mJsEventListener = new ArrayList<>();

	/**
	 * Page scripts reach this method through the interface object that JsUtils registers.
	 */
	@JavascriptInterface
	public void onClick(String mTag) {
		for (JsEventListener jsEventListener : mJsEventListener) {
			if (jsEventListener.getmTag().equals(mTag)) {
				jsEventListener.onClick(mTag);
			}
		}
	}

	/**
	 * Any earlier listener with the same tag is removed first, so each tag keeps at most one
	 * listener.
	 */
	public void addJsEventListener(JsEventListener mOnClickListener) {
		// 同一标记只保留最新的监听
		Iterator<JsEventListener> iterator = mJsEventListener.iterator();
		while (iterator.hasNext()) {
			JsEventListener listener = iterator.next();
			if (listener.getmTag().equals(mOnClickListener.getmTag())) {
				iterator.remove();
			}
		}
		mJsEventListener.add(mOnClickListener);
	}

}

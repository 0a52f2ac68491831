/*
 * Receives the request code, result code and data as passed to onActivityResult.
 */
package com.addbean.autils.utils;

import android.content.Intent;

/**
 * 启动的页面返回结果时的回调
 */
public interface ResultActivityListener {

    void onResult(int requestCode, int resultCode, Intent data);
}

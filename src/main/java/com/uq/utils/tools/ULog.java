/*
 * Writes error-level logcat messages under the tag "ULog", checking the static flag
 * DebugConfig._debug_enable on every call.
 */
package com.uq.utils.tools;

import android.util.Log;

import com.uq.utils.core.DebugConfig;

/**
 * 调试日志，仅在 DebugConfig._debug_enable 时输出
 */
public class ULog {

    private static final String TAG = "ULog";

    public static void e(Object msg) {
        if (DebugConfig._debug_enable) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}

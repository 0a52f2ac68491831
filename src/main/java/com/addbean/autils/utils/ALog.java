/*
 * Writes msg at error level under one fixed tag; a null msg prints as "null".
 */
package com.addbean.autils.utils;

import android.util.Log;

/**
 * 日志
 */
public class ALog {

    private static final String TAG = "ALog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

/*
 * Sets the SDK context at startup and exposes mutable static fields that all screens share.
 */
package com.taltarex.core;

import android.app.Application;

import com.tencent.bugly.crashreport.inner.InnerAPI;

/**
 * 应用入口，保存各界面共享的状态
 */
public class BaseApplication extends Application {

    /** 主界面 TabActivity 是否已经打开 */
    public static boolean isTabActivity = false;
    /** 当前交易订单 id */
    public static String tradeOrderId;
    /** 当前订单号 */
    public static String ORDER_NO;

    /**
     * The static fields last only as long as the process, so they read false or null again after a
     * restart.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // 崩溃上报 SDK 的上下文，界面用它取状态栏高度
        InnerAPI.context = this;
    }
}

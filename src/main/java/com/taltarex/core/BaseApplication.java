package com.taltarex.core;

import android.app.Application;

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
}

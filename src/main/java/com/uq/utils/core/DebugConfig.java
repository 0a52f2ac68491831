package com.uq.utils.core;

/**
 *
 * @description：
 * 调整app的模式
 */

public class DebugConfig {
    /***
     * 是否是调试模式
     */
    public static boolean _debug_enable = true;
}

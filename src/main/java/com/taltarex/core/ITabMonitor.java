/*
 * Three no-argument callbacks; implementers are not told which tab changed.
 */
package com.taltarex.core;

/**
 * 底部标签页切换时通知页面
 */
public interface ITabMonitor {
    void onTabResume();

    void onTabPause();

    void onTabStop();
}

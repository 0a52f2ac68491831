/*
 * Filters clicks using the elapsed-realtime clock, which changes to the wall clock do not affect.
 */
package com.taltarex.module.new_version3_0.base;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连点：距上一次有效点击不到 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at -1000 lets the first click through: elapsedRealtime is at least 0, and 0 -
     * (-1000) = 1000 passes the >= test.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // Only accepted clicks move lastClickTime. Tapping every 600 ms therefore gives accepted
        // clicks at 0, 1200 and 2400 ms.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}

/*
 * Reads the default display's metrics through the activity's window manager on every call and
 * returns its width in pixels.
 */
package com.taltarex.module.tools.pretty.edit_core.core.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 编辑相关的尺寸工具
 */
public class OperateUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getscreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}

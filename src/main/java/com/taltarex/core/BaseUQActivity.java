/*
 * Adds a static helper that reads the default display's width in pixels. It accepts any Activity,
 * not only subclasses.
 */
package com.taltarex.core;

import android.app.Activity;
import android.util.DisplayMetrics;

public abstract class BaseUQActivity extends BaseActivity {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}

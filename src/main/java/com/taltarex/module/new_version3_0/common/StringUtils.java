/*
 * Small helpers that turn coordinate and zone strings into numbers and Zone objects, and scale
 * design-point values to the current screen width. They share no state.
 */
package com.taltarex.module.new_version3_0.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.taltarex.module.new_version3_0.bean.Zone;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * Parses "x,y" into a two-element array, so "12,34" gives {12,34}. Parts after the second are
     * ignored, and a string with no comma yields {0,0}. point must not be null.
     */
    public static int[] getXY(String point, boolean isToIos) {
        int[] xy = new int[2];
        Log.i("rex", "point--->" + point);
        if (point.contains(",")) {
            String[] split = point.split(",");
            String c1 = split[0];
            String c2 = split[1];

            try {
                xy[0] = Integer.valueOf(c1);
                xy[1] = Integer.valueOf(c2);
            } catch (Exception e) {
                // unparsable coordinates are left as 0
            }

            if (isToIos) {
                xy[0] = (int) iosToPx(xy[0]);
                xy[1] = (int) iosToPx(xy[1]);
            }
        }

        return xy;
    }

    /**
     * Returns the value unchanged, so getXY's isToIos flag leaves the numbers as they were.
     */
    public static float iosToPx(float iosp) {


        return iosp;
    }

    /**
     * Strips every brace and pairs the remaining comma-separated values. For example,
     * "{1,2},{3,4}" becomes "1,2,3,4", limit is 2, and the result is Zone("1","2") and
     * Zone("3","4"). An odd trailing value is dropped.
     */
    public static List<Zone> parseZone(String str) {

        List<Zone> strArrZone = new ArrayList<Zone>();

        String[] split = str.replace("{", "").replace("}", "").split(",");
        Log.i("rex", "split.length --" + split.length);
        int limit = split.length / 2;
        Log.i("rex", "split.limit --" + limit);

        for (int i = 0; i < limit; i++) {

            strArrZone.add(new Zone(split[i * 2], split[i * 2 + 1]));
        }

        Log.i("rex", "strArrZone--->" + strArrZone.toString());

        return strArrZone;
    }

    /**
     * 求出ios设计图上面的点在andoird对应的点
     *
     * @param iosp 设计图上的点
     * @return android对应点的位置
     */
    public static float getIosPointBiliToAndroidPx(float iosp, Activity context) {

        WindowManager manager = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The scale is the screen width over a design width of 320. On a screen 1080 pixels wide,
        // bili is 3.375, so a point at 100 maps to 337.5 px.
        float bili = (width) / 320f;
        Log.i("rex", "ios设计屏幕与当前屏幕的宽度比-------" + bili);
        return iosp * bili;
    }
}

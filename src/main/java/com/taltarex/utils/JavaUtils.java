/*
 * Small helpers for lists and dates.
 */
package com.taltarex.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JavaUtils {

    /**
     * 去掉重复元素，保持原顺序
     */
    public static <T> List<T> removeDuplicateWithOrder(List<T> list) {
        List<T> newList = new ArrayList<>();
        // contains uses equals, so the first occurrence is kept and the cost grows with the square
        // of the size. E.g. [b, a, b, c] gives [b, a, c].
        for (T t : list) {
            if (!newList.contains(t)) {
                newList.add(t);
            }
        }
        return newList;
    }

    /**
     * 毫秒时间戳转时间，如 2017-03-08 14:20:05
     */
    public static String stampToDate(long stamp) {
        // Creates a new formatter per call, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(stamp));
    }
}

/*
 * Forwards to the tools package's dpConvertToPx, so both classes give identical rounding.
 */
package com.addbean.autils.utils;

import android.content.Context;

/**
 * 同 com.addbean.autils.tools.ToolsUtils
 */
public class ToolsUtils {

    public static int dpConvertToPx(Context context, int dp) {
        return com.addbean.autils.tools.ToolsUtils.dpConvertToPx(context, dp);
    }
}

/*
 * Stand-in for ShareSDK, whose share platforms are not available here: a plain stand-in that
 * keeps the application context it was started with and hands out the platforms by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return new Platform(name) {
        };
    }
}

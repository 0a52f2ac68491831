/*
 * Stand-in for the Bugly crash-report SDK, whose server is not available here: holds the
 * application context that the SDK is started with (set by the application at start).
 */
package com.tencent.bugly.crashreport.inner;

import android.content.Context;

public class InnerAPI {
    public static Context context;
}

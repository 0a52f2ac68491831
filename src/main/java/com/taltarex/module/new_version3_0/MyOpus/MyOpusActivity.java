/*
 * Declares a plain platform Activity with no behaviour of its own.
 */
package com.taltarex.module.new_version3_0.MyOpus;

import android.app.Activity;

public class MyOpusActivity extends Activity {
}

/*
 * Base class with an empty onOver, which AnimUtils.ScaleAnim calls with the animated view.
 */
package com.addbean.autils.utils;

import android.view.View;

/**
 * 动画结束的回调，按需重写
 */
public class AnimListener {

    public void onOver(View v) {
    }
}

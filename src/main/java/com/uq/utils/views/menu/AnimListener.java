/*
 * No-op callbacks for BaseDrawView slides; override only the ones needed.
 */
package com.uq.utils.views.menu;

import android.view.View;

/**
 * 动画开始和结束的回调，按需重写
 */
public class AnimListener {

    public void onBegin(View v) {
    }

    public void onOver(View v) {
    }
}

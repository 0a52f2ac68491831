/*
 * Plain FrameLayout container for a collage's photo frames; each frame positions itself through
 * its own layout margins.
 */
package com.taltarex.module.tools.template.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 拼图的照片层：放 PuzzleItemImage（照片框）
 */
public class PuzzleLayoutSticker extends FrameLayout {

    public PuzzleLayoutSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Text layer of the collage. It gives each PuzzleItemText added to it a click listener that
 * reports the tapped label to OnItemTextClickListener.
 */
package com.taltarex.module.tools.template.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 拼图的文字层：放 PuzzleItemText，点文字时回调
 */
public class PuzzleLayoutText extends FrameLayout {

    private OnItemTextClickListener mOnItemTextClickListener;

    public PuzzleLayoutText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemTextClickListener {
        void onTextClick(PuzzleItemText item);
    }

    public void setmOnItemTextClickListener(OnItemTextClickListener listener) {
        mOnItemTextClickListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Hooking this up in onViewAdded covers every label PuzzleLayout adds, including those
        // added again on each rebuild. The listener is read at click time, so it can be set at any
        // point.
        if (child instanceof PuzzleItemText) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemTextClickListener != null) {
                        mOnItemTextClickListener.onTextClick((PuzzleItemText) v);
                    }
                }
            });
        }
    }
}

/*
 * Keeps the check state in the view's own selected flag, so a state-list drawable can show it.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.taltarex.tenqu.R;

/**
 * 勾选框：点击切换选中状态并回调；代码里调用 setSelected 不回调
 */
public class CustomCheckImageView extends ImageView {

    private OnStateChangeListener mOnStateChangeListener;

    public interface OnStateChangeListener {
        void onStateChange(boolean selected);
    }

    public CustomCheckImageView(Context context) {
        this(context, null);
    }

    public CustomCheckImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default selector is applied only when no image was given, for example through src in
        // XML.
        if (getDrawable() == null) {
            setImageResource(R.drawable.widgets_selector_check);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the state after the toggle. Setting another
                // OnClickListener on this view replaces this one and stops the toggling.
                setSelected(!isSelected());
                if (mOnStateChangeListener != null) {
                    mOnStateChangeListener.onStateChange(isSelected());
                }
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }
}

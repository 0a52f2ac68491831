/*
 * Two-title switch whose TextViews tv_android and tv_apple come from the layout inflated into this
 * FrameLayout. A user tap selects the tapped title, deselects the other, then forwards the tap to
 * the listener from setmOnClickListener. selectedTitle(Activity, int) changes only the highlight,
 * and does it on the UI thread.
 */
package com.taltarex.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltarex.tenqu.R;

/**
 * 整机定制的标题：安卓(tv_android) / 苹果(tv_apple) 两个标题写在布局里，选中的高亮
 */
public class CustomModleTitleLayout extends FrameLayout implements View.OnClickListener {

    private TextView mTvAndroid;
    private TextView mTvApple;
    private OnClickListener mOnClickListener;

    public CustomModleTitleLayout(Context context) {
        super(context);
    }

    public CustomModleTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomModleTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The titles are looked up here, not in the constructors. Both fields stay null until
        // inflation finishes, so the public methods are usable only after that.
        super.onFinishInflate();
        mTvAndroid = (TextView) findViewById(R.id.tv_android);
        mTvApple = (TextView) findViewById(R.id.tv_apple);
        mTvAndroid.setOnClickListener(this);
        mTvApple.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        selectedTitle(v);
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    private void selectedTitle(View v) {
        // Each title is compared with the same view, so exactly one of the two ends up selected.
        mTvAndroid.setSelected(v == mTvAndroid);
        mTvApple.setSelected(v == mTvApple);
    }

    /**
     * 只高亮标题，不触发点击监听
     * @param index 0 安卓，1 苹果
     */
    public void selectedTitle(Activity act, final int index) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any index other than 0 selects the Apple title. It runs through runOnUiThread so
                // callers off the main thread can use it.
                selectedTitle(index == 0 ? mTvAndroid : mTvApple);
            }
        });
    }

    public void setmOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}

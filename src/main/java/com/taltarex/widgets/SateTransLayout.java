/*
 * Wraps the page content declared inside it and switches between content, loading, empty and
 * offline states. The constructor adds the three state views and hides them, and onFinishInflate
 * moves them back on top of the content. Every show method goes through showState, which shows at
 * most one state view and hides or shows all other children together. A tap on the offline view
 * goes to the OnLoadingListener given to showOffline.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taltarex.tenqu.R;

/**
 * 状态布局：包住内容，在内容、加载中、空数据、网络异常之间切换。
 * 加载中是盖在内容上的透明层；空数据和网络异常时隐藏内容。
 * 空数据页带两个"去逛逛"按钮(tv_goShoping, text_btn)，只显示页面设置了点击事件的那个。
 */
public class SateTransLayout extends FrameLayout {

    public interface OnLoadingListener {
        void onRetry(View v);
    }

    private View mProgressView;
    private View mEmptyView;
    private View mOfflineView;
    private View mTvGoShoping;
    private View mTextBtn;
    private OnLoadingListener mOnLoadingListener;

    public SateTransLayout(Context context) {
        this(context, null);
    }

    public SateTransLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SateTransLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        mProgressView = inflater.inflate(R.layout.view_state_progress, this, false);
        mEmptyView = inflater.inflate(R.layout.view_state_empty, this, false);
        mOfflineView = inflater.inflate(R.layout.view_state_offline, this, false);
        // These are added first, so during XML inflation the declared content children come after
        // them in child order.
        addView(mProgressView);
        addView(mEmptyView);
        addView(mOfflineView);
        mTvGoShoping = mEmptyView.findViewById(R.id.tv_goShoping);
        mTextBtn = mEmptyView.findViewById(R.id.text_btn);
        // 加载中时拦住点击，不让点到下面的内容
        mProgressView.setClickable(true);
        mOfflineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onRetry(v);
                }
            }
        });
        // This runs before the declared content is added, so the content children keep their XML
        // visibility until the next show call.
        showContent();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里的内容在状态层之后加入，把状态层放回最上面
        bringChildToFront(mProgressView);
        bringChildToFront(mEmptyView);
        bringChildToFront(mOfflineView);
    }

    public void showContent() {
        showState(null);
    }

    public void showProgress() {
        showState(mProgressView);
    }

    public void showEmpty() {
        // A button appears only if the page gave it a click listener before this call. A listener
        // set afterwards leaves the button hidden until showEmpty runs again.
        mTvGoShoping.setVisibility(mTvGoShoping.hasOnClickListeners() ? VISIBLE : GONE);
        mTextBtn.setVisibility(mTextBtn.hasOnClickListeners() ? VISIBLE : GONE);
        showState(mEmptyView);
    }

    public void showOffline() {
        // Clears any earlier listener, so tapping the offline view then does nothing.
        showOffline(null);
    }

    public void showOffline(OnLoadingListener listener) {
        mOnLoadingListener = listener;
        showState(mOfflineView);
    }

    private void showState(View state) {
        // 内容只在加载中和内容状态下可见
        boolean contentVisible = state == null || state == mProgressView;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mProgressView || child == mEmptyView || child == mOfflineView) {
                child.setVisibility(child == state ? VISIBLE : GONE);
            } else {
                child.setVisibility(contentVisible ? VISIBLE : GONE);
            }
        }
    }
}

/*
 * Inflates the fragment's view into mView and binds it, then runs initView once the view exists.
 * The loading helpers forward to the host activity.
 */
package com.taltarex.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载 getLayoutId() 的布局，绑定自身的 @Bind 控件，然后调用 initView()。
 */
public abstract class BaseFragment extends Fragment {

    protected View mView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Running here, after onCreateView has returned, guarantees that mView and the bound
        // fields are already set.
        initView();
    }

    public void showLoading() {
        // Does nothing when the fragment is detached (getActivity() is null) or when the host is
        // not a BaseFragmentActivity; dismissDialog below behaves the same way.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showLoading();
        }
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).dismissDialog();
        }
    }
}

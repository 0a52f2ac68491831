/*
 * A base fragment that builds its view from the layout id returned by the subclass's onCreate. It
 * then runs initView, initData and switchFragment in that order before returning the view.
 * Subclasses look up child views through Fid, which searches the inflated root.
 */
package com.taltarex.module.new_version3_0.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), onCreate(), null);
        initView();
        initData();
        switchFragment();
        return mView;
    }

    /**
     * 在根布局中查找控件
     */
    public <T extends View> T Fid(int id) {
        // Works only after onCreateView has set mView; the cast is unchecked, so a wrong type
        // fails at the caller's assignment.
        return (T) mView.findViewById(id);
    }

    /**
     * 获取布局id
     *
     * @return
     */
    protected abstract int onCreate();

    /**
     * 初始化
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    public abstract void switchFragment();
}

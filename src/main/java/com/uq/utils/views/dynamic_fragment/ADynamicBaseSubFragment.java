/*
 * Base class for one pager page. onCreateView inflates the getFragmentView layout and keeps the
 * root for getCurrentView. onViewCreated then calls initView once that view exists, and onResume
 * calls onResumeView each time the fragment resumes.
 */
package com.uq.utils.views.dynamic_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ADynamicBaseFragment 中的一页：加载 getFragmentView() 布局，创建后调用 initView()，每次可见时调用 onResumeView()
 */
public abstract class ADynamicBaseSubFragment extends Fragment {

    private View mCurrentView;

    public abstract int getFragmentView();

    public abstract void initView();

    public abstract void onResumeView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(getFragmentView(), container, false);
        return mCurrentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeView();
    }

    /**
     * Null until onCreateView has run.
     */
    public View getCurrentView() {
        return mCurrentView;
    }
}

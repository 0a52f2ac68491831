/*
 * Shows a list of work entries in a container, with an empty-state label when the list is empty.
 * setData may arrive before or after onCreateView, and both paths end in refresh. refresh does
 * nothing until the views exist, so data stored early is drawn once the view is created.
 * Subclasses change only the empty-state text, through getEmptyText.
 */
package com.taltarex.module.user.personWorks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltarex.entity.response.RespBaseUserWorkBean;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.ViewUserWorksRecycyler;

import java.util.ArrayList;

/**
 * 我的作品的一页：两列显示作品；没有作品时显示提示
 */
public class FragmentAllWorks extends Fragment {

    /**
     * Starts empty, so refresh can run before any data arrives. setData replaces it with a copy,
     * so later changes to the caller's list do not show here.
     */
    private ArrayList<RespBaseUserWorkBean> mData = new ArrayList<>();
    private FrameLayout mContainer;
    private TextView mTvEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_works, container, false);
        mContainer = (FrameLayout) view.findViewById(R.id.fl_works);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mTvEmpty.setText(getEmptyText());
        refresh();
        return view;
    }

    protected String getEmptyText() {
        return "还没有作品";
    }

    /**
     * 请求可能在页面创建前返回，数据先保存，页面创建后再显示
     */
    public void setData(ArrayList<RespBaseUserWorkBean> data) {
        mData = new ArrayList<>(data);
        refresh();
    }

    private void refresh() {
        if (mContainer == null) {
            return;
        }
        // Each refresh discards the previous list view and builds a new one instead of updating it
        // in place.
        mContainer.removeAllViews();
        ViewUserWorksRecycyler worksView = new ViewUserWorksRecycyler(getActivity());
        worksView.setData(mData);
        mContainer.addView(worksView);
        mTvEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

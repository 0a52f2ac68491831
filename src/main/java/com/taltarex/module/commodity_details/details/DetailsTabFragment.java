/*
 * Shows a product's detail images in a vertical RecyclerView. getFragment stores the goods id in
 * the arguments, and initView reads it back, falling back to the host Activity's int extra.
 * initView then builds an adapter that loads each image through a UILLoader and calls initData.
 * initData requests the details through HttpHelper.getDetails and, on success, rebuilds the mData
 * list in place and notifies the adapter.
 */
package com.taltarex.module.commodity_details.details;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.DeTailsBean;
import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情标签页：商品的详情图片，从上到下排列
 */
public class DetailsTabFragment extends BaseFragment {

    private RecyclerView rvDetails;
    /**
     * Handed to the adapter at construction; afterwards it is only cleared and refilled, never
     * reassigned.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    private String goodsId;

    /**
     * Carries the id in the arguments Bundle, so initView takes the first branch for fragments
     * built here.
     */
    public static DetailsTabFragment getFragment(String goodsId) {
        DetailsTabFragment fragment = new DetailsTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_details;
    }

    @Override
    protected void initView() {
        // 没有参数时（直接 new 出来的）取宿主界面的 "goodsId"
        if (getArguments() != null) {
            goodsId = getArguments().getString("goodsId");
        } else {
            // Turns the Activity's int extra into text, e.g. 42 becomes "42"; a missing extra
            // yields "-1" from the default value.
            goodsId = "" + getActivity().getIntent().getIntExtra("goodsId", -1);
        }
        rvDetails = (RecyclerView) mView.findViewById(R.id.rv_details);
        // Declared final so the anonymous adapter below can use it.
        final UILLoader loader = new UILLoader(getActivity(), R.mipmap.default_detail_img);
        mAdapter = new MultiRecyclerAdapter(getActivity(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // The cast holds because onSuccess adds only DetailImageListBean payloads to
                // mData; an item of another type would throw ClassCastException here.
                DeTailsBean.DataBean.DetailImageListBean bean = (DeTailsBean.DataBean.DetailImageListBean) data.getmData();
                loader.display(holder.getImageView(R.id.iv_detail), bean.getImageUrl());
            }
        };
        rvDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDetails.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the response always has an adapter to notify.
        initData();
    }

    private void initData() {
        HttpHelper.getDetails(getActivity(), goodsId, new OnHttpListener<DeTailsBean>() {
            @Override
            public void onSuccess(DeTailsBean bean) {
                // Clearing first makes a repeated request replace the rows instead of appending to
                // them.
                mData.clear();
                // A null data or null image list leaves mData empty, so the notify below shows no
                // rows.
                if (bean.getData() != null && bean.getData().getDetailImageList() != null) {
                    for (DeTailsBean.DataBean.DetailImageListBean image : bean.getData().getDetailImageList()) {
                        mData.add(new ItemMate(R.layout.item_details_img, image));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseException e) {
                // On failure mData and the adapter are left as they were, so any earlier rows stay
                // on screen.
                super.onFailure(e);
                LogUtils.d("详情请求失败:" + e.toString());
            }
        });
    }
}

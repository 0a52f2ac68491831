/*
 * Comments tab that shows the product's reviews in a CustomWebView. The product detail may arrive
 * before or after the view exists: onDataLoaded stores it and loads at once if the WebView is
 * ready, and otherwise initView loads the stored response. Either order ends in the page being
 * loaded.
 */
package com.taltarex.module.custom.fragments;

import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.taltarex.entity.response.RespProductDetail;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomWebView;

public class SubFragmentComment extends ADynamicBaseSubFragment implements FragmentMain.OnDataChangeListener {

    public CustomWebView mCustomWebView;
    public RespProductDetail mRespProductDetail;

    @Override
    public void onResumeView() {

    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_custom_sub_comment;
    }

    @Override
    public void initView() {
        mCustomWebView = (CustomWebView) getCurrentView().findViewById(R.id.web_view);
        if(mRespProductDetail!=null){
            // getAppraiseURLStr is joined directly onto the shop's base path as a relative path;
            // no separating slash is added here.
            mCustomWebView.loadUrl("https://api.shop.example/diyMall/"+mRespProductDetail.getData().getAppraiseURLStr());
        }
    }

    @Override
    public void onDataLoaded(RespProductDetail respProductDetail) {
        mRespProductDetail=respProductDetail;
        if (mCustomWebView != null)
            mCustomWebView.loadUrl("https://api.shop.example/diyMall/"+respProductDetail.getData().getAppraiseURLStr());
    }
}

/*
 * Shows the discovery tab by pointing a child web fragment at a fixed page: initView finds the
 * BaseCallJsFragment declared in this fragment's layout and passes it the URL. getInstance ignores
 * its bundle and stores each new instance in the static _fragmentFind, replacing any earlier one.
 */
package com.taltarex.module.custom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;

/**
 * 定制发现页
 * 
 */
@SuppressLint("JavascriptInterface")
public class FragmentFind extends BaseFragment implements ITabMonitor {

    public static FragmentFind _fragmentFind;
    private ViewHolder mViewHolder;

    public class ViewHolder {

        @Bind(R.id.text_find)  TextView tvFind;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom;
    }


    public static FragmentFind getInstance(Bundle bundle) {

        _fragmentFind = new FragmentFind();
        return _fragmentFind;
    }

    @Override
    protected void initView() {
        // getView() must be non-null here. The layout must also hold the child fragment with id
        // fragment_custom, because the lookup result is cast and used without a null check.
        mViewHolder =  new ViewHolder(getView());


        LogUtils.d("点击发现");
        BaseCallJsFragment fragment = (BaseCallJsFragment) getChildFragmentManager().findFragmentById(R.id.fragment_custom);
        String weburl = "https://api.shop.example/diyMall/v3.0.0/discovery.html";
        fragment.setUrl(weburl);


    }

    private void bindEvent() {


    }

    @Override
    public void onTabResume() {
    }

    @Override
    public void onTabPause() {

    }



    @Override
    public void onTabStop() {

    }
}

/*
 * Configures the BaseCallJsFragment embedded in fragment_sort with a fixed page address and the
 * MidCustom type, which turns off pull-to-refresh. getInstance returns one shared instance that is
 * never cleared here.
 */
package com.taltarex.module.diy;

import android.os.Bundle;

import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.tenqu.R;

public class MidCustomFragment extends BaseFragment implements ITabMonitor {

    private static MidCustomFragment sSortFrag;
    private static String TYPE = "MidCustom";

    @Override
    protected void initView() {
        // findFragmentById returns null if fragment_sort holds no fragment. setType touches the
        // child's refresh layout, so the child's view must already be created.
        BaseCallJsFragment webFragment = (BaseCallJsFragment) getChildFragmentManager().findFragmentById(R.id.fragment_sort);
        String url = "https://h5.example/webPage/app/v1/html/main/index.html";
        webFragment.setType(TYPE);
        webFragment.setUrl(url);
    }


    public static MidCustomFragment getInstance(Bundle bundle) {
        if (sSortFrag == null) {
            sSortFrag = new MidCustomFragment();
        }
        return sSortFrag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diy_sort;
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

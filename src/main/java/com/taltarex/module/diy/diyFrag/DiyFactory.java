/*
 * Builds the fragment for one DIY tab by giving BaseCallJsFragment a webPath argument: the page
 * address followed by the diyType for that position.
 */
package com.taltarex.module.diy.diyFrag;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltarex.module.diy.BaseCallJsFragment;

/**
 * DIY 页面的两页：0 照片定制，1 刻字定制。每页是一个加载 H5 DIY 页面的 BaseCallJsFragment，
 * diyType 与商品的定制类型相同（3 普通，2 刻字）
 */
public class DiyFactory {

    private static final String DIY_PAGE = "https://h5.example/webPage/app/v1/html/main/index.html?diyType=";
    /**
     * Indexed by page position, so position must be 0 or 1; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] DIY_TYPES = {3, 2};

    public static Fragment getFragment(int position) {
        BaseCallJsFragment fragment = new BaseCallJsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webPath", DIY_PAGE + DIY_TYPES[position]);
        fragment.setArguments(bundle);
        return fragment;
    }
}

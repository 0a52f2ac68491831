/*
 * Sub-page of a dynamic fragment that supplies the layout fragment_maker_sub_2 for display.
 */
package com.taltarex.module.maker;

import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.taltarex.tenqu.R;

public class FragmentSub2 extends ADynamicBaseSubFragment {

    @Override
    public int getFragmentView() {
        return R.layout.fragment_maker_sub_2;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onResumeView() {

    }
}

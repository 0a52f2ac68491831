/*
 * A screen whose layout is who_can_see; its initView sets nothing up.
 */
package com.taltarex.module.new_version3_0.MyOpus;

import com.taltarex.core.BaseActivity;
import com.taltarex.tenqu.R;

public class WhoCanSeeActivity extends BaseActivity{
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.who_can_see;
    }
}

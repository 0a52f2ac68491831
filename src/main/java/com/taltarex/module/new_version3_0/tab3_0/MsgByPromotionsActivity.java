package com.taltarex.module.new_version3_0.tab3_0;

import com.taltarex.core.BaseActivity;

/**
 * Promotion message screen; it declares no layout and sets up no views.
 */
public class MsgByPromotionsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }
}

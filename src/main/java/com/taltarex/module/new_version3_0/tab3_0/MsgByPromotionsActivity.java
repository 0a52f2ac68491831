package com.taltarex.module.new_version3_0.tab3_0;

import com.taltarex.core.BaseActivity;
import com.taltarex.tenqu.R;

/**
 * Promotion message screen: shows the message list layout (act_newslist) and sets up no views.
 */
public class MsgByPromotionsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_newslist;
    }

    @Override
    protected void initView() {

    }
}

/*
 * Message list screen that only supplies the act_newslist layout and sets up no views.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import com.taltarex.core.BaseActivity;
import com.taltarex.tenqu.R;

public class MsgListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_newslist;
    }

    @Override
    protected void initView() {

    }
}

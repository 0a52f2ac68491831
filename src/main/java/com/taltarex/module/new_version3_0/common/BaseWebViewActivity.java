/*
 * Shows a web page: initView takes the "url" extra from the launching intent and passes it to the
 * BaseCallJsFragment declared in activity_web_view.
 */
package com.taltarex.module.new_version3_0.common;

import com.taltarex.core.BaseActivity;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.tenqu.R;

public class BaseWebViewActivity extends BaseActivity {
    @Override
    protected void initView() {
        String url=getIntent().getStringExtra("url");
        getIntent().getStringExtra("name");
        BaseCallJsFragment fragment= (BaseCallJsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_result);
        fragment.setUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }
}

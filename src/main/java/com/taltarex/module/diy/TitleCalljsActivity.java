/*
 * Shows the page given by the "url" extra in an embedded BaseCallJsFragment, under a bar with a
 * back button and a title. The fragment writes each loaded page's title into tvTitle. setTextView
 * is called before setUrl so the title view is in place before loading starts.
 */
package com.taltarex.module.diy;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseActivity;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;

public class TitleCalljsActivity extends BaseActivity {
    @Bind(R.id.viewStatue)
    View viewStatue;
    @Bind(R.id.return_back)
    ImageView returnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView() {
        // Binding must come first, because immersiveActivity and setTextView use the bound fields.
        ButterKnife.bind(TitleCalljsActivity.this);
        AppTools.initSystem(TitleCalljsActivity.this);
        AppTools.immersiveActivity(viewStatue, this);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        BaseCallJsFragment webFragment = (BaseCallJsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_sort);
        webFragment.setTextView(tvTitle);
        webFragment.setUrl(url);
        LogUtils.d("TitleCalljsActivity:"+url);
        // "MidCustom" turns off pull-to-refresh in the fragment; the page has already started
        // loading by this point.
        webFragment.setType("MidCustom");
        returnBack.setOnClickListener((v) -> finish());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_calljs;
    }
}

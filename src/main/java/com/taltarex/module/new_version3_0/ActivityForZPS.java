/*
 * Shows the activity_zps layout under a title bar whose ivFinish icon closes the screen.
 */
package com.taltarex.module.new_version3_0;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.tenqu.R;

public class ActivityForZPS extends BaseFragmentActivity {
    @Bind(R.id.ivFinish)
    ImageView ivFinish;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.layout_title)
    RelativeLayout layoutTitle;

    @Override
    protected void initView() {
        // Binding has to run before setListener, because ivFinish stays null until ButterKnife
        // fills it through ActivityForZPS$$ViewBinder.
        ButterKnife.bind(this);
        setListener();

    }

    private void setListener() {
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Called by the base class to get the layout that initView's bindings are looked up in.
        return R.layout.activity_zps;
    }
}

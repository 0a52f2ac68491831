/*
 * Hosts the DIY screen. initView sizes a status-bar spacer view to the device's status bar height.
 * It then adds a DiyHtmlFragment into the frame_Diy container and closes the activity when the
 * back view is tapped.
 */
package com.taltarex.module.diy;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;

public class ActivityDiy extends BaseFragmentActivity {

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        View viewStatue = findViewById(R.id.viewStatue);
        int statueHe = AppTools.getStatusBarHeight(ActivityDiy.this);

        // Width fills the parent and height equals the status bar height, so the content below the
        // spacer starts just under the system bar.
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statueHe);
        viewStatue.setLayoutParams(Params);
        initData();
        findViewById(R.id.viewBack).setOnClickListener((v) -> finish());
    }

    private void initData() {
        FragmentManager fropHtml = getSupportFragmentManager();
        DiyHtmlFragment fragmentDiyHtml = new DiyHtmlFragment();
        fropHtml.beginTransaction().add(R.id.frame_Diy, fragmentDiyHtml).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diy;
    }
}

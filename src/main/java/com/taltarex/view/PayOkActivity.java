/*
 * Supplies its layout through getLayoutId and wires the btnBack view to finish in initView.
 * Everything else is inherited from BaseActivity.
 */
package com.taltarex.view;

import android.view.View;

import com.taltarex.core.BaseActivity;
import com.taltarex.tenqu.R;

/**
 * 收银台支付宝回调之后打开的支付结果页，“返回”关闭本页
 */
public class PayOkActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_ok;
    }

    @Override
    protected void initView() {
        Fid(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

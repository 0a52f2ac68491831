/*
 * Shows the activity_previewphoto_3d layout, finds its root RelativeLayout and reads the Bitmap
 * list from the intent extra "bitmaps", which it prints to standard output.
 */
package com.taltarex.module.new_version3_0;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.taltarex.core.BaseActivity;
import com.taltarex.tenqu.R;

import java.util.List;

public class PreviewPhoto3DActivity extends BaseActivity {
    private RelativeLayout rootFg;

    @Override
    protected void initView() {
        rootFg = (RelativeLayout) Fid(R.id.rootFg);
        List<Bitmap> bitmaps = getIntent().getParcelableArrayListExtra("bitmaps");
        System.out.println("bitmaps====" + bitmaps.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_previewphoto_3d;
    }
}

/*
 * Shows the image saved at the "path" extra and a message built from that path, or the failure
 * text when no path was passed.
 */
package com.taltarex.module.tools.pretty;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.addbean.autils.utils.AnimUtils;
import com.taltarex.core.BaseActivity;
import com.taltarex.tenqu.R;

/**
 * 保存结果：显示 "path" 中保存好的图片和它的位置
 */
public class ActivitySaveResult extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools_save_result;
    }

    @Override
    protected void initView() {
        String path = getIntent().getStringExtra("path");
        ImageView image = Fid(R.id.image_result);
        TextView text = Fid(R.id.text_path);
        if (path == null) {
            text.setText(R.string.tools_save_failed);
        } else {
            // decodeFile returns null for a missing or unreadable file, which leaves the image
            // empty while the path text still appears.
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            text.setText(getString(R.string.tools_save_path, path));
        }
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scale animation starts on the button while finish closes the screen.
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });
    }
}

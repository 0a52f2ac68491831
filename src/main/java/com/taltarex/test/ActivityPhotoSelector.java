/*
 * A test screen that opens the folder picker. When the picker returns an "image" extra, the screen
 * shows the path as text and loads the image into an ImageView.
 */
package com.taltarex.test;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.uq.utils.views.image_selector.ActivityFolderList;
import com.taltarex.core.BaseActivity;
import com.taltarex.tenqu.R;

/**
 * 调试用：打开图片选择器，显示选中的图片和路径
 */
public class ActivityPhotoSelector extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_selector;
    }

    @Override
    protected void initView() {
        Fid(R.id.return_back).setOnClickListener(v -> finish());
        Fid(R.id.text_select_photo).setOnClickListener(v ->
                startActivityWithCallback(new Intent(this, ActivityFolderList.class), (requestCode, resultCode, data) -> {
                    String image = data == null ? null : data.getStringExtra("image");
                    if (TextUtils.isEmpty(image)) {
                        return;
                    }
                    TextView tvPath = Fid(R.id.tv_path);
                    tvPath.setText(image);
                    ImageView ivPhoto = Fid(R.id.iv_photo);
                    ivPhoto.setImageURI(Uri.parse(image.startsWith("/") ? "file://" + image : image));
                }));
    }
}

/*
 * Fills a detail screen from a WorksWallData.DataEntity passed under the "data" extra and closes
 * at once when that extra is missing. Both images load through one UILLoader with the same
 * placeholder. The like label reads, for example, "已赞 12" for a liked work with 12 hearts, and the
 * state line shows only when isIsZeroGood is true.
 */
package com.taltarex.module.freeBuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.response.WorksWallData;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;

/**
 * 作品墙中一件作品的详情：大图、作者和点赞数，零元购作品显示砍价状态
 */
public class ActivityWorksDetail extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_detail;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        Fid(R.id.return_back).setOnClickListener(v -> finish());
        WorksWallData.DataEntity entity = (WorksWallData.DataEntity) getIntent().getSerializableExtra("data");
        // finish() alone does not stop this method, so the return keeps the lines below from
        // reading a null entity.
        if (entity == null) {
            finish();
            return;
        }
        UILLoader loader = new UILLoader(this, R.mipmap.default_detail_img);
        loader.display((ImageView) Fid(R.id.iv_background), entity.getImgUrl());
        loader.display((ImageView) Fid(R.id.image_icon), entity.getHeadUrl());
        ((TextView) Fid(R.id.tv_friendsName)).setText(entity.getUserName());
        ((TextView) Fid(R.id.tv_Count)).setText((entity.isIsLike() ? "已赞 " : "赞 ") + entity.getHeart());
        TextView tvState = Fid(R.id.tv_state);
        tvState.setVisibility(entity.isIsZeroGood() ? View.VISIBLE : View.GONE);
        // The text is set even while the line is hidden; hadCut only picks the wording.
        tvState.setText(entity.isHadCut() ? "零元购 · 已砍价" : "零元购");
    }
}

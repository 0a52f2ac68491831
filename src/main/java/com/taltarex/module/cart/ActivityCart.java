/*
 * Shows the shopping cart by placing a FragmentCart into layout_content. Tapping the back image
 * plays a scale animation on it and finishes the activity. The holder, with its public back image
 * and image preview, is reachable through the public mViewHolder field.
 */
package com.taltarex.module.cart;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimUtils;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomImagePerview;

public class ActivityCart extends BaseFragmentActivity {
    public ViewHolder mViewHolder;
    /**
     * Keeps the fragment added in initView reachable from the activity.
     */
    private FragmentCart mFragmentCart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(this);
        mFragmentCart = new FragmentCart();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        trans.add(R.id.layout_content, mFragmentCart);
        // commit schedules the transaction rather than running it at once, so the fragment is not
        // yet attached when bindEvent runs.
        trans.show(mFragmentCart).commit();

        bindEvent();
    }

    private void bindEvent() {
        mViewHolder.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                finish();
            }
        });
    }

    public class ViewHolder {
        @Bind(R.id.layout_content) FrameLayout layoutContent;
        @Bind(R.id.image_back) public ImageView imageBack;
        @Bind(R.id.view_image_preview) public CustomImagePerview viewImagePreview;

        ViewHolder(Activity view) {
            ButterKnife.bind(this,view);
        }
    }
}

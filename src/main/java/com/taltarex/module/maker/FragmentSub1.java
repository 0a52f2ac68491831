/*
 * Sub-page of a dynamic fragment that shows fragment_maker_sub_1. initView binds a ViewHolder to
 * the current view through ButterKnife and then calls bindEvent.
 */
package com.taltarex.module.maker;

import android.view.View;

import butterknife.ButterKnife;

import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.taltarex.tenqu.R;

public class FragmentSub1 extends ADynamicBaseSubFragment {

    private ViewHolder mViewHolder;

    @Override
    public int getFragmentView() {
        return R.layout.fragment_maker_sub_1;
    }

    @Override
    public void initView() {
        mViewHolder = new ViewHolder(getCurrentView());

        bindEvent();
    }

    private void bindEvent() {

    }

    @Override
    public void onResumeView() {

    }

    public class ViewHolder {

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}

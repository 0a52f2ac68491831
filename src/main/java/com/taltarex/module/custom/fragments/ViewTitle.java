/*
 * A tab title that shows its tag as text. It turns orange when its page is selected and black
 * otherwise, and it measures itself and its children to one third of its grandparent's measured
 * width.
 */
package com.taltarex.module.custom.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.uq.utils.views.dynamic_fragment.TabTitleView;
import com.taltarex.tenqu.R;

public class ViewTitle extends TabTitleView {

    private TextView mTitleText;

    public ViewTitle(Context context, Object tag) {
        super(context, tag);
    }

    @Override
    protected void initView() {
        mTitleText = (TextView) findViewById(R.id.text_title);
        // The tag given to the constructor must be a String, or this cast fails.
        mTitleText.setText((String) getmTag());

    }

    @Override
    protected int getContentView() {
        return R.layout.view_custom_title_view;
    }

    @Override
    protected void onPageSelected(Boolean isSelected, TabTitleView tag, ADynamicBaseSubFragment obj) {
        // Colours are ARGB: 0xffff7f00 is opaque orange and 0xFF000000 opaque black.
        mTitleText.setTextColor(isSelected ? 0xffff7f00 : 0xFF000000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // each title takes exactly a third of the grandparent's width
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(((View) getParent().getParent()).getMeasuredWidth() / 3, MeasureSpec.EXACTLY);
        int cnt = getChildCount();
        // Every child gets the same exact one-third width and the height spec passed in by the
        // parent.
        for (int i = 0; i < cnt; i++) {
            View v = getChildAt(i);
            v.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}

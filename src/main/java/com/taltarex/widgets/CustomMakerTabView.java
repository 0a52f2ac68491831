/*
 * Tab title built on TabTitleView. It inflates view_maker_tab_view and shows the tag passed to the
 * constructor as its text. The text turns orange when its page is selected and dark otherwise.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.widget.TextView;

import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.uq.utils.views.dynamic_fragment.TabTitleView;
import com.taltarex.tenqu.R;

/**
 * 首页分类Tab的标题：显示标签文字，选中为橙色
 */
public class CustomMakerTabView extends TabTitleView {

    private TextView mTitleText;

    public CustomMakerTabView(Context context, Object tag) {
        super(context, tag);
    }

    @Override
    protected void initView() {
        mTitleText = (TextView) findViewById(R.id.text_title);
        // String.valueOf turns a null tag into the text "null" rather than throwing.
        mTitleText.setText(String.valueOf(getmTag()));
    }

    @Override
    protected int getContentView() {
        return R.layout.view_maker_tab_view;
    }

    @Override
    protected void onPageSelected(Boolean isSelected, TabTitleView tag, ADynamicBaseSubFragment obj) {
        mTitleText.setTextColor(getResources().getColor(isSelected ? R.color.color_orange : R.color.widgets_text_dark));
    }
}

/*
 * Bottom tab bar whose tabs are the children of tab_layout_1 from the inflated layout.
 * onFinishInflate makes this view the click listener of each tab and selects the first. A tap
 * selects the tapped tab by its index, then passes the tab view to the outside listener, which
 * tells tabs apart by id.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltarex.tenqu.R;

/**
 * 主界面底部Tab栏：Tab写在布局里（tab_layout_1 的子控件）。
 * 点击某个Tab时高亮它并把点击交给外部监听（按Tab的id区分）。
 */
public class CustomTabSelector extends FrameLayout implements View.OnClickListener {

    private ViewGroup mTabLayout;
    private OnClickListener mOnClickListener;

    public CustomTabSelector(Context context) {
        super(context);
    }

    public CustomTabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTabLayout = (ViewGroup) findViewById(R.id.tab_layout_1);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        selectTab(mTabLayout.indexOfChild(v));
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    /**
     * 只改变Tab的选中状态，不触发点击监听
     * @param position Tab的位置，从0开始
     */
    public void simulationClick(int position) {
        // A position outside 0 to childCount − 1 leaves every tab unselected.
        selectTab(position);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            // Only the child at position gets the selected state; all others are cleared.
            mTabLayout.getChildAt(i).setSelected(i == position);
        }
    }

    public void setmOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}

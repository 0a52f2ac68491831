/*
 * FrameLayout tab that, in its constructor, inflates getContentView into itself, calls initView,
 * and keeps the tag object it was given. Both abstract methods run from this base constructor, so
 * a subclass's own fields are not yet initialised when they execute.
 */
package com.uq.utils.views.dynamic_fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * ADynamicBaseFragment 的一个标签：加载 getContentView() 布局后调用 initView()，选中状态变化时调用 onPageSelected
 */
public abstract class TabTitleView extends FrameLayout {

    private Object mTag;

    public TabTitleView(Context context, Object tag) {
        super(context);
        this.mTag = tag;
        LayoutInflater.from(context).inflate(getContentView(), this, true);
        initView();
    }

    public Object getmTag() {
        return mTag;
    }

    protected abstract void initView();

    protected abstract int getContentView();

    /**
     * ADynamicBaseFragment.selectTab calls this for every tab, passing the tab itself and its
     * page's fragment.
     */
    protected abstract void onPageSelected(Boolean isSelected, TabTitleView tab, ADynamicBaseSubFragment fragment);
}

/*
 * Base for the editing menus: the constructor inflates the subclass layout into itself and then
 * calls bindEvent while the listener is still null. Setting a listener calls bindEvent again so
 * subclasses attach it to their views. Both calls run inside the super constructor, before
 * subclass field initializers.
 */
package com.taltarex.module.tools.pretty.menus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 美化页菜单的基类：构造时加载 getLayoutId() 的布局（initView），再绑定事件（bindEvent）。
 * setmOnClickListener 设置点击监听后重新绑定事件。
 */
public abstract class BaseMenu extends FrameLayout {

    protected View.OnClickListener mOnClickListener;

    public BaseMenu(Context context) {
        this(context, null);
    }

    public BaseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        bindEvent();
    }

    protected abstract int getLayoutId();

    protected abstract void bindEvent();

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    public void setmOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
        bindEvent();
    }
}

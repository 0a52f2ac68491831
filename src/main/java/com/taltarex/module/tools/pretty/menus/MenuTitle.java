/*
 * A title bar that switches between a normal mode and an edit mode. initView builds a
 * ButterKnife-bound ViewHolder, and bindEvent routes all five controls to BaseMenu's shared
 * mOnClickListener. switchTitle records the mode in mIsEdit and shows the matching set of buttons,
 * and getmIsEdit reports the mode.
 */
package com.taltarex.module.tools.pretty.menus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class MenuTitle extends BaseMenu {
    /**
     * Assigned in initView, so bindEvent and switchTitle must not run before it.
     */
    private ViewHolder mViewHolder;

    //是否是编辑状态
    private Boolean mIsEdit = false;

    public MenuTitle(Context context) {
        super(context);
    }

    public MenuTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_pretty_menu_title;
    }

    @Override
    protected void initView() {
        super.initView();
        mViewHolder = new ViewHolder(this);
    }

    @Override
    protected void bindEvent() {
        // All five controls share one listener, which has to tell them apart by view.
        mViewHolder.imageBack.setOnClickListener(mOnClickListener);
        mViewHolder.textEdit.setOnClickListener(mOnClickListener);
        mViewHolder.textSave.setOnClickListener(mOnClickListener);
        mViewHolder.textConfirm.setOnClickListener(mOnClickListener);
        mViewHolder.textCancel.setOnClickListener(mOnClickListener);
    }

    //--------------------------------- public method -----------------------------------//
    public void switchTitle(boolean isEdit) {
        mIsEdit = isEdit;

        // Edit mode hides back and save and shows cancel and confirm; normal mode does the
        // reverse, and textEdit stays visible in both modes.
        mViewHolder.imageBack.setVisibility(mIsEdit ? GONE : VISIBLE);
        mViewHolder.textSave.setVisibility(mIsEdit ? GONE : VISIBLE);
        mViewHolder.textCancel.setVisibility(mIsEdit ? VISIBLE : GONE);
        mViewHolder.textConfirm.setVisibility(mIsEdit ? VISIBLE : GONE);
    }

    //--------------------------------- public method -----------------------------------//
    public Boolean getmIsEdit() {
        // Never null, since mIsEdit starts false and is only ever assigned a primitive boolean.
        return mIsEdit;
    }

    //--------------------------------- ViewHolder -----------------------------------//
    static class ViewHolder {
        @Bind(R.id.image_back)
        ImageView imageBack;
        @Bind(R.id.text_cancel)
        TextView textCancel;
        @Bind(R.id.text_edit)
        TextView textEdit;
        @Bind(R.id.text_save)
        TextView textSave;
        @Bind(R.id.text_confirm)
        TextView textConfirm;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

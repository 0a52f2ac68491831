/*
 * Caches the children of one row by id in a SparseArray, so findViewById runs once per id per row.
 * The holder stores itself in the row's tag, where IBaseAdapter finds it when the row is reused.
 */
package com.taltarex.module.new_version3_0.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * IBaseAdapter 的行 ViewHolder，挂在行视图的 tag 上，按 id 缓存子控件
 */
public class IViewHolder {
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    IViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    View getConvertView() {
        return mConvertView;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    /**
     * The cast requires that the id names a TextView or a subclass of it.
     */
    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }
}

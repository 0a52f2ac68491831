/*
 * RecyclerView holder that finds child views by id and caches each lookup, so repeated binds do
 * not call findViewById again. The typed getters rely on getView's unchecked generic cast.
 */
package com.uq.utils.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * MultiRecyclerAdapter 的 ViewHolder，按 id 查找并缓存子控件
 */
public class MultiViewHolder extends RecyclerView.ViewHolder {

    private View mView;
    private SparseArray<View> mViews = new SparseArray<>();

    public MultiViewHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
    }

    public View getmView() {
        return mView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id that is not found is stored as null, so the next call misses the cache and
        // searches again.
        View view = mViews.get(id);
        if (view == null) {
            view = mView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException in the
        // caller.
        return (T) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }
}

/*
 * Holds a list of T and one row layout. getView inflates a row only when no recycled view is
 * offered; otherwise it reuses the IViewHolder kept in that view's tag. Filling each row is left
 * to the subclass through itemSetData.
 */
package com.taltarex.module.new_version3_0.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 通用适配器：每行用同一个布局，复用行视图和它的 IViewHolder，由 itemSetData 填数据
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final int mLayoutId;
    private List<T> mData = new ArrayList<>();

    public IBaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public void setData(List<T> data) {
        // Stores the caller's list itself, so later changes to it appear only after another
        // notifyDataSetChanged. Null becomes an empty list, so getCount always works.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public abstract void itemSetData(IViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewHolder holder;
        if (convertView == null) {
            holder = new IViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        } else {
            // This works because every row comes from this adapter, and IViewHolder's constructor
            // put itself in the row's tag.
            holder = (IViewHolder) convertView.getTag();
        }
        itemSetData(holder, getItem(position), position);
        return holder.getConvertView();
    }
}

package com.uq.utils.core.adapter;

import android.view.View;

/**
 * RecyclerView 的自定义ITEM监听接口
 */

public interface OnItemClickListener {

    /**
     * 底层自行调用时设置数据
     * @param view      该View
     * @param position  该View的索引值
     * @param itemMate  item 数据
     */
    public void onClick(View view, int position, ItemMate itemMate);

}

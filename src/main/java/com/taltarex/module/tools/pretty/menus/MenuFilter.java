/*
 * Horizontal list with one entry per string in the filters array, each shown as a row with its
 * name. The list is built in initView, which runs from the base constructor, so the adapter exists
 * once construction returns. Clicks bypass bindEvent and go straight to the adapter through
 * setOnItemClickListener.
 */
package com.taltarex.module.tools.pretty.menus;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taltarex.tenqu.R;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜菜单：第 0 项为原图，其后第 n 项为第 n 个滤镜
 */
public class MenuFilter extends BaseMenu {

    /**
     * Left without an initializer: one would run after the super constructor and overwrite the
     * adapter created in initView.
     */
    private MultiRecyclerAdapter mAdapter;

    public MenuFilter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_pretty_menu_sticker;
    }

    @Override
    protected void initView() {
        super.initView();
        List<ItemMate> data = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.tools_pretty_filters)) {
            data.add(new ItemMate(R.layout.tools_pretty_menu_filter_item, name));
        }
        mAdapter = new MultiRecyclerAdapter(getContext(), data) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate itemMate) {
                // Each row's data is the filter name string stored in its ItemMate.
                holder.getTextView(R.id.text_name).setText((String) itemMate.getmData());
            }
        };
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public static MenuFilter getInstance(Context context) {
        return new MenuFilter(context);
    }
}

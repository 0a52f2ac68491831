/*
 * A horizontally scrolling sticker strip for a menu panel, built on BaseMenu, which supplies the
 * layout through getLayoutId and the setup hooks initView and bindEvent. initView finds the
 * RecyclerView and hands it to initRecycler, which wires a MultiRecyclerAdapter to mData and then
 * calls setData to fill the list. Callers get item clicks by passing a listener through
 * setOnItemClickListener.
 */
package com.taltarex.module.tools.pretty.menus;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.taltarex.tenqu.R;

import java.util.ArrayList;
import java.util.List;

public class MenuSticker extends BaseMenu {
    private RecyclerView mRecyclerView;
    private MultiRecyclerAdapter mAdapter;
    /**
     * This list is replaced by a new one in initRecycler before the adapter gets it, so only that
     * later list is the one the adapter is given.
     */
    private List<ItemMate> mData = new ArrayList<>();

    public MenuSticker(Context context) {
        super(context);
    }

    public MenuSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_pretty_menu_sticker;
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Needs R.id.recycler_view to exist in the view tree at this point, or the cast target is
        // null and initRecycler fails on setLayoutManager.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initRecycler();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {

            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the items lay out in one scrolling row instead of a
        // vertical column.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is attached first and filled after, so setData must end with a change
        // notification for the rows to appear.
        setData();
    }

    private void setData() {
        // Clearing first makes setData idempotent: calling it twice still leaves eight entries,
        // not sixteen.
        mData.clear();
        // Each of the eight entries uses the same item layout, so the strip shows eight identical
        // cells.
        mData.add(new ItemMate(R.layout.tools_pretty_menu_sticker_item, ""));
        mData.add(new ItemMate(R.layout.tools_pretty_menu_sticker_item, ""));
        mData.add(new ItemMate(R.layout.tools_pretty_menu_sticker_item, ""));
        mData.add(new ItemMate(R.layout.tools_pretty_menu_sticker_item, ""));
        mData.add(new ItemMate(R.layout.tools_pretty_menu_sticker_item, ""));
        mData.add(new ItemMate(R.layout.tools_pretty_menu_sticker_item, ""));
        mData.add(new ItemMate(R.layout.tools_pretty_menu_sticker_item, ""));
        mData.add(new ItemMate(R.layout.tools_pretty_menu_sticker_item, ""));
        // Tells the adapter its whole data set changed, so the RecyclerView rebinds every visible
        // row.
        mAdapter.notifyDataSetChanged();
    }

    //------------------------------------- public method -------------------------------------//
    public void setOnItemClickListener(OnItemClickListener listener) {
        // mAdapter is assigned only in initRecycler, so calling this before initView has run
        // throws a NullPointerException.
        mAdapter.setOnItemClickListener(listener);
    }

    public static MenuSticker getInstance(Context context) {
        // Uses the one-argument constructor, so no XML attributes reach BaseMenu.
        return new MenuSticker(context);
    }
}

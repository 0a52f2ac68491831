/*
 * Gives every item the same inset of space / 2 on all four sides, so neighbours are twice that
 * apart; with space 9, half is 4, the gap is 8 and the list edges get 4.
 */
package com.taltarex.module.new_version3_0.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的条目间距：每个条目四周各留 space 的一半，相邻条目之间正好隔 space
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}

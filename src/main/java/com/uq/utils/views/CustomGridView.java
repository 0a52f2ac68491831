/*
 * Lays out children as square cells in rows of four, with 4dp gaps. The cell size is the available
 * width minus padding and gaps, divided by four. onMeasure forces each child to exactly that size
 * and sums the row heights. onLayout repeats the cell computation with the actual width. Each
 * added child gets a click listener that reports its current index.
 */
package com.uq.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把子控件排成每行 4 个的正方形格子，点击某格回调其序号
 */
public class CustomGridView extends ViewGroup {

    public interface IOnItemClickListener {
        void onItemClick(View v, int position);
    }

    private static final int COLUMNS = 4;

    private int mSpacing;
    private IOnItemClickListener mOnItemClickListener;

    public CustomGridView(Context context) {
        this(context, null);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 4dp to pixels, truncating the result; for example, density 2.75 gives 11px.
        mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClick(IOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Replaces any click listener the child already had, and a listener set on the child later
        // replaces this one. indexOfChild is looked up at click time, so positions stay correct
        // after children are removed.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, indexOfChild(v));
                }
            }
        });
    }

    private int getCellSize(int width) {
        // With width 400, no padding and 8px spacing, the cell is (400 - 24) / 4 = 94. Integer
        // division leaves any remainder pixels unused at the right edge, and very narrow widths
        // are clamped to 0.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mSpacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = getCellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Ceiling division, so five children need two rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * mSpacing;
        // resolveSize fits the computed height to the parent's height constraint, while the width
        // is taken from the spec as given.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getCellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits at column i % 4 and row i / 4; for example, i = 5 lands at column 1,
            // row 1, offset by one cell plus one gap each way.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}

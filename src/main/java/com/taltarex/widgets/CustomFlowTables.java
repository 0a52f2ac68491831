/*
 * Lays out children in rows that wrap at the available width, with an 8 dp gap between items and
 * between rows, and reports taps by child position. onMeasure and onLayout apply the same wrap
 * rule, so the rows that are measured are the rows that are laid out. Selection lives in each
 * child's selected flag, which the getters scan.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，放不下时换行。
 * 点击子控件时回调 OnItemClickListener，选中状态由调用方设置。
 */
public class CustomFlowTables extends ViewGroup {

    private int mSpacing;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CustomFlowTables(Context context) {
        this(context, null);
    }

    public CustomFlowTables(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFlowTables(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp converted to pixels, e.g. 16 px at density 2.
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void addView(final View child, int index, LayoutParams params) {
        // ViewGroup's other addView overloads all end up here, so every added child gets this
        // listener, replacing any it already had.
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is looked up at click time, so it stays correct after other
                    // children are added or removed.
                    mOnItemClickListener.onItemClick(v, indexOfChild(v));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An unspecified width means no limit, so every child stays on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wrap rule, e.g. maxWidth 100, gap 16 and children 40 wide: the second child fits (40
            // + 16 + 40 = 96), but the third would need 152 and starts a new row. The first child
            // on a row never wraps, even when it is wider than maxWidth.
            if (lineWidth > 0 && !unbounded && lineWidth + mSpacing + w > maxWidth) {
                height += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            width = Math.max(width, lineWidth);
        }
        // Adds the last row, which the loop never closes. An empty group measures to its padding
        // only.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the trailing gap, so x + w matches lineWidth + gap + w in
            // onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * @return 第一个被选中的子控件的位置，没有选中时返回 -1
     */
    public int getSelectedPosition() {
        // Positions count GONE children too, matching getChildAt.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) return i;
        }
        return -1;
    }

    /**
     * @return 第一个被选中的子控件，没有选中时返回 null
     */
    public View getSelectedChild() {
        int position = getSelectedPosition();
        return position == -1 ? null : getChildAt(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}

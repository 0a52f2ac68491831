/*
 * Draws a list of EditItem objects in order and turns touches into edits of one selected item. A
 * down event picks the topmost item under the finger and flags it on every item. A second finger
 * starts a pinch that rescales the item relative to its scale at that moment, and a single finger
 * drags it once the motion passes the touch slop. mSelected, mLastX/mLastY and mMoved carry this
 * state across the events of one gesture. An up that followed no drag or pinch and lands on the
 * item's icon is reported to the listener.
 */
package com.taltarex.module.custom.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制面板：画出各个 EditItem。按住拖动移动选中的图片，两指缩放；
 * 点中图片中间的图标时回调 OnItemClickListener（用来换图）
 */
public class EditPanel extends View {

    /**
     * Drawing and hit testing both follow this order: later entries are drawn over earlier ones
     * and are tested first on touch.
     */
    private List<EditItem> mItemList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private EditItem mSelected;
    /**
     * Finger position at the last applied move. Deltas are measured from here, so it is reset on
     * down and when a second finger lifts.
     */
    private float mLastX, mLastY;
    private float mStartDistance, mStartScale;
    /**
     * Becomes true once the gesture drags past the slop or pinches, and then blocks the icon click
     * on up.
     */
    private boolean mMoved;
    private final int mTouchSlop;

    public EditPanel(Context context) {
        this(context, null);
    }

    public EditPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addItem(EditItem item) {
        // The panel is handed to the item before the item is listed, and the redraw shows it on
        // top.
        item.setmView(this);
        mItemList.add(item);
        invalidate();
    }

    public void clear() {
        mItemList.clear();
        // Dropping the selection as well keeps a later gesture from acting on an item that has
        // left the list.
        mSelected = null;
        invalidate();
    }

    /**
     * Returns the live list, not a copy, so changes made through it appear only at the next
     * redraw.
     */
    public List<EditItem> getmItemList() {
        return mItemList;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 每个有图片的 EditItem 保存成 width x height 的图片
     */
    public List<String> saveItemsList(int width, int height) {
        List<String> paths = new ArrayList<>();
        for (EditItem item : mItemList) {
            // Items whose saveToLocal returns null are skipped, so the result can be shorter than
            // the item list and its positions need not match item positions.
            String path = item.saveToLocal(width, height);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (EditItem item : mItemList) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSelected = null;
                // 后添加的在上层，优先选中
                for (int i = mItemList.size() - 1; i >= 0; i--) {
                    // The null check keeps the first hit from the top, so among overlapping items
                    // only the topmost one is chosen.
                    if (mSelected == null && mItemList.get(i).isClickMe(event)) {
                        mSelected = mItemList.get(i);
                    }
                }
                // Both flags are set on every item, which clears the previous selection while
                // setting the new one.
                for (EditItem item : mItemList) {
                    item.setSelected(item == mSelected);
                    item.setClick(item == mSelected);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                mMoved = false;
                // Consuming the down event is what makes Android deliver the rest of the gesture
                // to this view.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the start values
                // alone.
                if (mSelected != null && event.getPointerCount() == 2) {
                    mStartDistance = distance(event);
                    mStartScale = mSelected.getmMateBase().getmScale();
                    mMoved = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mSelected == null) {
                    return true;
                }
                if (event.getPointerCount() >= 2) {
                    // The guard avoids dividing by zero when two fingers land on the same point.
                    // Example: a start spread of 200 px at scale 1.0 and a current spread of 300
                    // px give setScale(1.5).
                    if (mStartDistance > 0) {
                        mSelected.setScale(mStartScale * distance(event) / mStartDistance);
                    }
                } else {
                    float dx = event.getX() - mLastX;
                    float dy = event.getY() - mLastY;
                    // The slop only gates the start of a drag; after that every delta is applied.
                    // Example: with a slop of 16, a first delta of 10 is ignored and the anchor
                    // stays put, while a later delta of 20 moves the item by 20 and re-anchors.
                    if (mMoved || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                        mMoved = true;
                        mSelected.setMoveBy((int) dx, (int) dy);
                        mLastX = event.getX();
                        mLastY = event.getY();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the lifting finger, so 2 means one finger stays.
                // Re-anchoring on that finger keeps the next drag from jumping by the gap between
                // the two fingers.
                if (event.getPointerCount() == 2) {
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    mLastX = event.getX(index);
                    mLastY = event.getY(index);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mSelected != null && mOnItemClickListener != null
                        && mSelected.isClickIcon(event)) {
                    mOnItemClickListener.onItemClick(mSelected);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Measures only the first two pointers; callers check that at least two are down.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public interface OnItemClickListener {
        void onItemClick(EditItem item);
    }
}

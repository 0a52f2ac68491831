/*
 * Holds a list of editable items, draws them in ascending z-order clipped to the view's measured
 * bounds, and lets a single finger select, move, delete, scale, rotate or flip the selected one. A
 * touch-down picks the topmost item under the finger and reads which of its areas was hit. That
 * choice sets flags that the following move events act on, while values captured by initChangeData
 * anchor each scale and rotation. Selection is a flag on each item, so getSelectedItem scans the
 * list. The layout is rebuilt from stored preferences through ViewFactory when the view is
 * constructed, and written back by saveLayoutConfigToLocal or clear.
 */
package com.taltarex.module.tools.pretty.edit_core.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.ALog;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.tools.ULog;
import com.taltarex.module.tools.pretty.edit_core.config.ConfigCanves;
import com.taltarex.module.tools.pretty.edit_core.config.MateBase;
import com.taltarex.module.tools.pretty.edit_core.items.text.ItemText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * 容器
 */
public class EditCanves extends View {

    /**
     * Set on a touch-down inside the selected item's body; while true, each move event shifts that
     * item by the finger's pixel delta.
     */
    private boolean mMovedSinceDown = false;
    // whether we are manipulating rotation or scale
    private boolean mResizeAndRotateSinceDown = false;

    /**
     * Chosen on touch-down from the handle hit: the scale handle sets mScaleOnly, the rotate
     * handle mRotateOnly. They are cleared only on the next touch-down, but act only while
     * mResizeAndRotateSinceDown is true.
     */
    private boolean mScaleOnly;
    private boolean mRotateOnly;
    public final static double ROTATION_STEP = 2;
    public final static double ZOOM_STEP = 0.01;
    public static final float CANVAS_SCALE_MAX = 3.0f;
    public static final float CANVAS_SCALE_MIN = 0.25f;

    // 保存的配置副本
    public static final String CONFIG_NAME = "temp_layout";

    /**
     * Item scale and angle captured at gesture start; each move computes the new value from these
     * plus the whole change since the start, so per-event rounding does not build up.
     */
    private float mStartScale = 0, mStartRot = 0;
    /**
     * Angle of the reference vector at gesture start, from atan2(delX, delY), so it is measured
     * from the y-axis.
     */
    private float mPrevRot = 0;

    // 矫正数据
    private int DP = 0;

    // 初始缩放尺寸
    private float mStartDistance = 0.0f;
    /**
     * Latest length of the reference vector; at gesture start it is also copied into
     * mStartDistance.
     */
    private float mDiff;
    private float mRot;

    //Img列表
    private List<EditBaseItem> mItemList = new ArrayList<EditBaseItem>();

    /**
     * Rebuilt in onMeasure to the measured size; onDraw clips to it.
     */
    private Rect mCanvasLimits;

    private int mIndex;

    /**
     * Item found on the last touch-down, or null; the flip handle toggles through it.
     */
    private EditBaseItem mSelectedItem;

    /**
     * One dp in pixels is cached for the clone offset, and any stored layout is loaded at once, so
     * the view starts with the last saved items.
     */
    public EditCanves(Context context, AttributeSet attrs) {
        super(context, attrs);
        DP = ToolsUtils.dpConvertToPx(context, 1);
        readAndLayoutFromLocalConifg();
    }

    /**
     * Non-static inner class with empty hooks, so a listener overrides only the callbacks it needs
     * and is created from an EditCanves instance.
     */
    public abstract class OnItemOperateListener {
        public void onItemClick(EditBaseItem baseItem) {

        }

        public void onLeftTopClick(EditBaseItem baseItem) {
        }

        public void onLeftBottomClick(EditBaseItem baseItem) {
        }

        public void onRightTopClick(EditBaseItem baseItem) {
        }

        public void onRightBottomClick(EditBaseItem baseItem) {
        }

        /**
         * 画布状态
         */
        public void onCanvesClick() {
        }
    }

    /**
     * The new item gets a z-order one above the current highest, so it draws on top.
     * clearAllSelected runs after the add, so on return every item, the new one included, is
     * unselected. Null is ignored.
     */
    public void addItem(EditBaseItem imgObj) {
        if (imgObj != null) {
            imgObj.setSelected(true);
            // zIndex越大越在上层
            imgObj.getmMateBase().setmZOrder(getZOrder());
            mItemList.add(imgObj);
            clearAllSelected();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mCanvasLimits = new Rect(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // first save the current canvas state:
        int sc = canvas.save();
        // crop at the view's frame:
        canvas.clipRect(mCanvasLimits);
        // call the draw() method in each item passing the canvas to it:
        dispachDrawByZorder(canvas);

        // Edit icons are drawn in a second pass after every item, so the selected item's handles
        // are never covered by a higher item.
        for (EditBaseItem item : mItemList) {
            if (item != null && item.isSelected()) {
                item.drawEditIcons(canvas);
            }
        }
        // restore the previous canvas so that the crop does not apply to the next drawing:
        canvas.restoreToCount(sc);
    }

    /**
     * Sorts by z-order before each draw, so later list positions paint over earlier ones; the
     * touch-down search walks the list from the end for the same reason.
     */
    private void dispachDrawByZorder(Canvas canvas) {
        sortLayout();
        for (EditBaseItem item : mItemList) {
            if (item != null) {
                item.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only the single-finger path handles touches.
        return handleSingleTouchManipulateEvent(e);
    }

    private boolean mTouchEnable = false;

    public void setTouchEnable(boolean mTouchEnable) {
        this.mTouchEnable = mTouchEnable;
    }

    /**
     * Two-finger variant: the vector from pointer 0 to pointer 1 is the reference, and the change
     * goes to the first selected item found.
     */
    private void handleMultiTouchManipulateEvent(MotionEvent e) {
        float x1, x2, y1, y2, delX, delY;
        float scale, newscale, rotdiff, newrot;
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN: {// two fingers on screen
                x1 = e.getX(0);
                x2 = e.getX(1);
                y1 = e.getY(0);
                y2 = e.getY(1);
                delX = x2 - x1;
                delY = y2 - y1;
                // get the distance:
                mDiff = (float) Math.sqrt(delX * delX + delY * delY);
                mStartDistance = mDiff;
                mPrevRot = (float) Math.toDegrees(Math.atan2(delX, delY));
                for (EditBaseItem item : mItemList) {
                    if (!item.isSelected()) continue;
                    mStartScale = item.getmMateBase().getmScale();
                    mStartRot = item.getmMateBase().getmAngle();
                    break;
                }
                break;
            }// !two fingers on screen
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE: {
                x1 = e.getX(0);
                x2 = e.getX(1);
                y1 = e.getY(0);
                y2 = e.getY(1);

                delX = x2 - x1;
                delY = y2 - y1;


                mDiff = (float) Math.sqrt(delX * delX + delY * delY);
                // Example: fingers start 200 px apart on an item of scale 1.0 and spread to 300
                // px, giving 1.5.
                scale = mDiff / mStartDistance;
                newscale = mStartScale * scale;

                mRot = (float) Math.toDegrees(Math.atan2(delX, delY));
                rotdiff = mPrevRot - mRot;

                for (EditBaseItem item : mItemList) {
                    if (!item.isSelected()) continue;
                    // A scale outside the open range 0.1 to 10 drops the whole update, rotation
                    // included.
                    if (newscale < 10.0f && newscale > .1f) {
                        newrot = (float) Math.round((mStartRot + rotdiff) / 1.0f);

                        item.setScale(newscale);
                        item.getmMateBase().setmAngle(newrot % 360);
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 单指操作：选中、移动、删除、缩放、旋转、翻转
     *
     * @param event
     * @return
     */
    private boolean handleSingleTouchManipulateEvent(MotionEvent event) {
        boolean result = true;
        // The raw action value is switched on, so secondary-pointer down and up events fall to the
        // default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //reset the current indicator on whether the user wants to move or resize an Item:
                mMovedSinceDown = false;
                mResizeAndRotateSinceDown = false;
                mRotateOnly = false;
                mScaleOnly = false;
                // A touch that lands on the selected item keeps it; otherwise the selection moves
                // to the topmost item under the finger, or to none.
                if (getSelectedItem() == null || !getSelectedItem().isClickMe(event)) {
                    for (int i = 0; i < mItemList.size(); i++) {
                        mItemList.get(i).setSelected(false);
                    }
                    // only the topmost hit Item gets selected
                    for (int i = mItemList.size() - 1; i >= 0; i--) {
                        EditBaseItem item = mItemList.get(i);
                        if (item.isClickMe(event)) {
                            item.setSelected(true);
                            break;
                        }
                    }
                }
                EditBaseItem selectedItem = getSelectedItem();
                mSelectedItem = selectedItem;
                if (selectedItem != null) {// 执行功能
                    if (mItemOperateListener != null) mItemOperateListener.onItemClick(selectedItem);

                    // Any code other than 0 to 4 makes the method return false, so Android sends
                    // no further events of this gesture to the view.
                    switch (selectedItem.getPointType(event.getX(), event.getY())) {
                        case 0://点击区域在Item范围内且无按键时
                            mMovedSinceDown = true;
                            // Starting point for the move deltas.
                            mPreviousPos.x = (int) event.getX();
                            mPreviousPos.y = (int) event.getY();
                            break;
                        case 1://点击区域在左上角的关闭按钮上
                            // The item is removed before the listener hears of it, and no move or
                            // resize flag is set, so the rest of the gesture does nothing.
                            doDeletItem(selectedItem);
                            if (mItemOperateListener != null)
                                mItemOperateListener.onLeftTopClick(selectedItem);
                            break;
                        case 2://点击区域在右上角的缩放按钮上
                            if (mItemOperateListener != null) mItemOperateListener.onRightTopClick(selectedItem);

                            // 触发状态
                            mResizeAndRotateSinceDown = true;
                            mScaleOnly = true;

                            // Anchors the gesture: distance and angle from the item's x/y to the
                            // finger, plus the item's current scale and angle.
                            initChangeData(event, selectedItem);
                            break;
                        case 3://点击区域在右下角的旋转按钮上
                            // 触发状态
                            mResizeAndRotateSinceDown = true;
                            mRotateOnly = true;

                            initChangeData(event, selectedItem);

                            if (mItemOperateListener != null) mItemOperateListener.onRightBottomClick(selectedItem);

                            break;
                        case 4://点击区域在左下角的翻转按钮上
                            // Each tap on this handle toggles the flip; no flag is set, so later
                            // moves do nothing.
                            mSelectedItem.setNeedInverse(!mSelectedItem.isNeedInverse());
                            if (mItemOperateListener != null) mItemOperateListener.onLeftBottomClick(selectedItem);
                            break;
                        default:
                            result = false;
                            break;
                    }
                } else {// 取消所有的选中状态
                    // A touch on empty canvas returns false, so the rest of this gesture is not
                    // delivered here.
                    result = false;
                    if (mItemOperateListener != null) mItemOperateListener.onCanvesClick();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only these two flags reset; mScaleOnly and mRotateOnly stay set but have no
                // effect until the next down clears them.
                mMovedSinceDown = false;
                mResizeAndRotateSinceDown = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mMovedSinceDown) {
                    int curX = (int) event.getX();
                    int curY = (int) event.getY();
                    // Deltas are taken from the last event, not the down point, and cut to int
                    // each time, so sub-pixel motion is dropped.
                    int diffX = curX - mPreviousPos.x;
                    int diffY = curY - mPreviousPos.y;
                    mPreviousPos.x = curX;
                    mPreviousPos.y = curY;
                    EditBaseItem selectedItem = getSelectedItem();
                    selectedItem.moveBy(diffX, diffY);// 位移
                }
                if (mResizeAndRotateSinceDown) {// changeData
                    EditBaseItem selectedItem = getSelectedItem();
                    float x, y, delX, delY, scale, newscale, rotdiff, newrot;
                    x = event.getX();
                    y = event.getY();
                    // The reference vector runs from the item's stored x/y to the finger, the same
                    // vector initChangeData measured.
                    delX = x - selectedItem.getmMateBase().getmX();
                    delY = y - selectedItem.getmMateBase().getmY();

                    mDiff = (float) Math.sqrt(delX * delX + delY * delY);
                    // If the down landed exactly on the item's x/y, mStartDistance is 0 and this
                    // yields infinity or NaN, which fails the range check below, so nothing
                    // changes.
                    scale = mDiff / mStartDistance;
                    newscale = mStartScale * scale;

                    mRot = (float) Math.toDegrees(Math.atan2(delX, delY));
                    // Example: start angle 90, current 60, item angle 30 at start: rotdiff is 30
                    // and the new angle 60. It is rounded to whole degrees and kept within -360 to
                    // 360 by the remainder.
                    rotdiff = mPrevRot - mRot;

                    newrot = (float) Math.round((mStartRot + rotdiff) / 1.0f);
                    // Rotation is applied only when the computed scale is also in range, even
                    // while only rotating.
                    if (newscale < 10.0f && newscale > .1f) {

                        if (mRotateOnly) {
                            selectedItem.getmMateBase().setmAngle(newrot % 360);
                            ULog.e("执行旋转");
                        }
                        if (mScaleOnly) {
                            selectedItem.setScale(newscale);
                            ULog.e("执行缩放");
                        }
                    }
                }
                result = true;
                break;
            }
            default:
                break;
        }
        // Redraws after every event, whether or not anything changed.
        postInvalidate();
        return result;
    }

    // 初始化矫正数据
    private void initChangeData(MotionEvent event, EditBaseItem item) {
        // Must run on the touch-down that starts a scale or rotate, because move events compute
        // everything relative to these values.
        float x, y, delX, delY;
        x = event.getX();
        y = event.getY();

        delX = x - item.getmMateBase().getmX();
        delY = y - item.getmMateBase().getmY();

        // 初始化状态
        mDiff = (float) Math.sqrt(delX * delX + delY * delY);
        mStartDistance = mDiff;
        mPrevRot = (float) Math.toDegrees(Math.atan2(delX, delY));
        // 当前对象状态
        mStartScale = item.getmMateBase().getmScale();
        mStartRot = item.getmMateBase().getmAngle();
    }

    // 获取下一个zIndex的值（当前最大值+1）
    private int getZOrder() {
        // An empty list starts at 0; otherwise it sorts and returns the highest plus one, e.g.
        // orders 0, 1, 4 give 5.
        if (mItemList.size() == 0) {
            return 0;
        } else {
            //先对本地数据进行排序
            sortLayout();
            return mItemList.get(mItemList.size() - 1).getmMateBase().getmZOrder() + 1;
        }
    }

    // 根据zorder值排序
    public void sortLayout() {
        if (mItemList.size() == 0) {
            return;
        }
        // Ascending by z-order; items with equal orders keep their relative position, since
        // Collections.sort is stable.
        Collections.sort(mItemList, new Comparator() {
            @Override
            public int compare(Object ad1, Object ad2) {
                EditBaseItem mb1 = (EditBaseItem) ad1;
                EditBaseItem mb2 = (EditBaseItem) ad2;

                return (new Integer(mb1.getmMateBase().getmZOrder())).
                        compareTo(new Integer(mb2.getmMateBase().getmZOrder()));
            }
        });
    }

    /**
     * First selected item in list order, or null.
     */
    public EditBaseItem getSelectedItem() {
        for (EditBaseItem item : mItemList) {
            if (item.isSelected()) return item;
        }
        return null;
    }

    /**
     * Last finger position for move deltas, in whole pixels.
     */
    private Point mPreviousPos = new Point(0, 0);

    public List<EditBaseItem> getmItemList() {
        return mItemList;
    }

    /**
     * 响应外部的点击事件
     */
    OnItemOperateListener mItemOperateListener;

    public void setOnItemOperateListener(OnItemOperateListener myListener) {
        mItemOperateListener = myListener;
    }

    /**
     * 提升层级
     *
     * @param selectedItem
     * @return
     */
    public boolean doSetItemUpper(EditBaseItem selectedItem) {
        if (selectedItem == null) {
            return false;
        }
        //先对本地数据进行排序
        sortLayout();
        // Sorting first makes index i+1 the next higher layer; swapping their z-orders, e.g. 1 and
        // 2, lifts the item one step. If both share an order, nothing changes. True is returned
        // for any non-null item, even one already on top or not in the list.
        for (int i = 0; i < mItemList.size(); i++) {
            //列表中的position对象
            if (mItemList.get(i).equals(selectedItem)) {
                //判断是否已经是最高了
                if (i < mItemList.size() - 1) {
                    //交换zorder
                    int temp = mItemList.get(i).getmMateBase().getmZOrder();
                    mItemList.get(i).getmMateBase().setmZOrder(mItemList.get(i + 1).getmMateBase().getmZOrder());
                    mItemList.get(i + 1).getmMateBase().setmZOrder(temp);
                }
            }
        }
        invalidate();
        return true;
    }

    /**
     * 降低层级
     *
     * @param selectedItem
     * @return
     */
    public boolean doSetItemLower(EditBaseItem selectedItem) {
        if (selectedItem == null) return false;
        //先对本地数据进行排序
        sortLayout();
        // Mirror of doSetItemUpper: swaps with the neighbour below and leaves the lowest item as
        // it is.
        for (int i = 0; i < mItemList.size(); i++) {
            //列表中的position对象
            if (mItemList.get(i).equals(selectedItem)) {
                //判断是否已经是最低了
                if (i > 0) {
                    //交换zorder
                    int temp = mItemList.get(i).getmMateBase().getmZOrder();
                    mItemList.get(i).getmMateBase().setmZOrder(mItemList.get(i - 1).getmMateBase().getmZOrder());
                    mItemList.get(i - 1).getmMateBase().setmZOrder(temp);
                }
            }
        }
        invalidate();
        return true;
    }

    /**
     * 删除元素
     *
     * @param selectedItem
     */
    public void doDeletItem(EditBaseItem selectedItem) {
        if (selectedItem != null) {
            // Removes by equals; an item not in the list leaves it unchanged, but the view still
            // redraws.
            mItemList.remove(selectedItem);
            invalidate();
        }
    }

    /**
     * 复制一个元素
     *
     * @param item
     */
    public EditBaseItem cloneItem(EditBaseItem item) {
        MateBase baseItem = null;
        try {
            // The copy is shifted by a random whole number of pixels, from 0 to just under 10 dp,
            // on each axis, so it does not sit exactly over the original.
            baseItem = (MateBase) item.getmMateBase().clone();
            Random r = new Random(); //产生随机数
            baseItem.setmX(baseItem.getmX() + r.nextInt(DP * 10));
            baseItem.setmY(baseItem.getmY() + r.nextInt(DP * 10));
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // If cloning fails, the factory receives null and returns null. The copy is not added to
        // the canvas, so callers pass it to addItem.
        return ViewFactory.getItemByMate(getContext(), this, baseItem);
    }

    /**
     * Clears only the per-item flags; mSelectedItem keeps its last value.
     */
    public void clearAllSelected() {
        for (EditBaseItem item : mItemList) {
            item.setSelected(false);
        }
        invalidate();
    }

    /**
     * 读取并初始化内容
     */
    public void readAndLayoutFromLocalConifg() {
        // Reads the copy written by saveLayoutConfigToLocal; when none exists, the current items
        // stay.
        ConfigCanves config = PreferencesTools.getObj(getContext(), CONFIG_NAME, ConfigCanves.class, false);
        if (config != null) {
            mItemList.clear();
            for (MateBase mate : config.getmItems()) {
                EditBaseItem item = ViewFactory.getItemByMate(getContext(), this, mate);
                if (item != null) {
                    // addItem gives each rebuilt item a fresh z-order in stored list order (0, 1,
                    // 2...), replacing the stored orders. Items the factory cannot build are
                    // skipped.
                    addItem(item);
                }
            }
            clearAllSelected();
            invalidate();
        }
    }

    /**
     * 将当前布局的所有EditBase的配置文件存储至sp中
     */
    public void saveLayoutConfigToLocal() {
        ConfigCanves config = new ConfigCanves();
        config.setmName(CONFIG_NAME);

        List<MateBase> mateList = new ArrayList<>();
        for (EditBaseItem item : mItemList) {
            // Each item first writes its own settings into its MateBase, and the list holds those
            // same MateBase objects.
            item.getmMateBase().setmDeatils(item.getSerializedConfig());
            mateList.add(item.getmMateBase());
        }
        config.setmItems(mateList);
        ALog.e(config);
        PreferencesTools.saveObj(getContext(), CONFIG_NAME, config, false);// 不采用加密
    }

    /**
     * 清除所有数据并进行本地的数据存储
     */
    public void clear() {
        mItemList.clear();
        // Persists the empty layout, so the next construction also starts empty.
        saveLayoutConfigToLocal();
        invalidate();
    }
}

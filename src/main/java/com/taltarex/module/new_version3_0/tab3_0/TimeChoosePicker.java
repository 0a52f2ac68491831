/*
 * A three-wheel picker view that reports the current index of every wheel whenever one of them
 * stops scrolling. intiView binds the views through ViewHolder, gives each WheelView its own
 * adapter over a private list, and hooks a finish-scroll listener onto each wheel. Each listener
 * stores its wheel's index and text in the matching slot of currSelect and currSelectStr, then
 * passes all three indexes to the OnPickedIndexListener if one is set. setData refills the lists
 * from the caller, reattaches the adapters, moves every wheel to the first item and resets both
 * selection arrays. Every constructor calls intiView after the base constructor returns.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.views.wheel.StrericWheelAdapter;
import com.uq.utils.views.wheel.WheelModel;
import com.uq.utils.views.wheel.WheelView;
import com.taltarex.core.BaseLayout;
import com.taltarex.tenqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级滚轮选择框
 */
public class TimeChoosePicker extends BaseLayout {

    /**
     * Public so callers can reach the buttons and the top bar; this class sets no click handlers
     * on textBtnCancel or textBtnSubmit itself.
     */
    public ViewHolder mViewHolder;

    /**
     * Each list belongs to this view and is given to its adapter in intiView; setData refills
     * these same list objects rather than replacing them.
     */
    private List<WheelModel> mData1 = new ArrayList<>();
    private List<WheelModel> mData2 = new ArrayList<>();
    private List<WheelModel> mData3 = new ArrayList<>();

    private StrericWheelAdapter mAdapter1;
    private StrericWheelAdapter mAdapter2;
    private StrericWheelAdapter mAdapter3;


    /**
     * One slot per wheel, indexes 0, 1 and 2 for wheel1, wheel2 and wheel3. Each slot changes when
     * that wheel finishes a scroll, and setData resets all slots.
     */
    private String[] currSelectStr = new String[]{"", "", ""};
    /**
     * Indexes sent to OnPickedIndexListener, one slot per wheel; a slot stays 0 until its wheel
     * finishes a scroll, so scrolling only wheel2 to item 4 reports (0, 4, 0).
     */
    private int[] currSelect = new int[3];


    private OnPickedListener mOnPickedListener;
    /**
     * Null until setOnPickedIndexListener is called; each wheel callback checks for null before
     * reporting.
     */
    private OnPickedIndexListener onPickedIndexListener;
    public TimeChoosePicker(Context context) {
        super(context);
        intiView();
    }

    public TimeChoosePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiView();
    }

    public TimeChoosePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_address_picker_view;
    }

    @SuppressWarnings("unchecked")
    private void intiView() {
        mViewHolder = new ViewHolder(this);

        // The adapters start over the empty lists, so the wheels have no items until setData fills
        // them.
        mAdapter1 = new StrericWheelAdapter(mData1);
        mAdapter2 = new StrericWheelAdapter(mData2);
        mAdapter3 = new StrericWheelAdapter(mData3);

        mViewHolder.wheel1.setCurrentItem(0);// 初始化时显示的数据
        mViewHolder.wheel2.setCurrentItem(0);// 初始化时显示的数据
        mViewHolder.wheel3.setCurrentItem(0);// 初始化时显示的数据

        mViewHolder.wheel1.setCyclic(false);
        mViewHolder.wheel2.setCyclic(false);
        mViewHolder.wheel3.setCyclic(false);

        mViewHolder.wheel1.setVisibleItems(5);// 显示的条目数
        mViewHolder.wheel2.setVisibleItems(5);// 显示的条目数
        mViewHolder.wheel3.setVisibleItems(5);// 显示的条目数

        bindEvent();

        mViewHolder.wheel1.setAdapter(mAdapter1);
        mViewHolder.wheel2.setAdapter(mAdapter2);
        mViewHolder.wheel3.setAdapter(mAdapter3);
    }

    private void bindEvent() {
        mViewHolder.wheel1.setOnFinshScrollListener(new WheelView.IOnFinshScrollListener() {
            @Override
            public void onFinshScroll(String str, int item) { // 第一个滚轮滚动结束监听
                // Only slot 0 is written; slots 1 and 2 keep their last values, so the listener
                // always receives all three current indexes, not just the one that changed.
                currSelect[0] = item;
                currSelectStr[0] = str;

                if (onPickedIndexListener != null)
                    onPickedIndexListener.onPicked(currSelect[0], currSelect[1], currSelect[2]);
            }
        });

        mViewHolder.wheel2.setOnFinshScrollListener(new WheelView.IOnFinshScrollListener() {
            @Override
            public void onFinshScroll(String str, int item) { // 第二个滚轮滚动结束监听
                currSelect[1] = item;
                currSelectStr[1] = str;
                if (onPickedIndexListener != null)
                    onPickedIndexListener.onPicked(currSelect[0], currSelect[1], currSelect[2]);
            }
        });

        mViewHolder.wheel3.setOnFinshScrollListener(new WheelView.IOnFinshScrollListener() {
            @Override
            public void onFinshScroll(String str, int item) { // 第三个滚轮滚动结束监听
                currSelect[2] = item;
                currSelectStr[2] = str;
                if (onPickedIndexListener != null)
                    onPickedIndexListener.onPicked(currSelect[0], currSelect[1], currSelect[2]);
            }
        });
    }

    /**
     * 设置顶部栏的可见性
     */
    public void setTitleTopVisible(int visiable) {
        // The value goes straight to View.setVisibility, so it should be View.VISIBLE, INVISIBLE
        // or GONE.
        mViewHolder.rlTop.setVisibility(visiable);
    }

    /**
     * 自定义数据
     */
    @SuppressWarnings("unused")
    public void setData(List<WheelModel> item1, List<WheelModel> item2, List<WheelModel> item3) {

        // Clearing and refilling keeps the list instance the adapter already holds; addAll throws
        // NullPointerException for a null argument, and an empty list leaves the wheel with no
        // items.
        mData1.clear();
        mData1.addAll(item1);
        mAdapter1.setData(mData1);
        mViewHolder.wheel1.setAdapter(mAdapter1);

        mData2.clear();
        mData2.addAll(item2);
        mAdapter2.setData(mData2);
        mViewHolder.wheel2.setAdapter(mAdapter2);

        mData3.clear();
        mData3.addAll(item3);
        mAdapter3.setData(mData3);
        mViewHolder.wheel3.setAdapter(mAdapter3);

        mViewHolder.wheel1.setCurrentItem(0);// 初始化时显示的集合
        mViewHolder.wheel2.setCurrentItem(0);// 初始化时显示的集合
        mViewHolder.wheel3.setCurrentItem(0);// 初始化时显示的集合
        // New arrays are assigned instead of zeroing the old ones; the listeners read these fields
        // each time they run, so they write into the new arrays, and the next report starts from
        // (0, 0, 0) to match setCurrentItem(0).
        currSelect = new int[3];
        currSelectStr = new String[]{"", "", ""};

    }

    /**
     * Inner class whose public fields are filled by TimeChoosePicker$ViewHolder$$ViewBinder when
     * the constructor calls ButterKnife.bind.
     */
    public class ViewHolder {

        @Bind(R.id.text_btn_cancel)
        public TextView textBtnCancel;

        @Bind(R.id.text_btn_submit)
        public TextView textBtnSubmit;

        @Bind(R.id.wheel_1)
        public WheelView wheel1;
        @Bind(R.id.wheel_2)
        public WheelView wheel2;
        @Bind(R.id.wheel_3)
        public WheelView wheel3;

        @Bind(R.id.rlTop)
        public RelativeLayout rlTop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }


    }

    public void setmOnPickedListener(OnPickedListener onPickedListener) {
        this.mOnPickedListener = onPickedListener;
    }

    public interface OnPickedListener {
        void onPicked(WheelModel item1, WheelModel item2, WheelModel item3);
    }

    /**
     * Arguments are the wheel indexes in order wheel1, wheel2, wheel3, each 0 until that wheel has
     * scrolled since creation or the last setData.
     */
    public interface OnPickedIndexListener {
        void onPicked(int item1, int item2, int item3);
    }

    public void setOnPickedIndexListener(OnPickedIndexListener onPickedIndexListener) {
        this.onPickedIndexListener = onPickedIndexListener;
    }


}

/*
 * Shows three linked wheels for province, city and district, filled from an AddressDbHelper.
 * Loading works as a cascade: setProvinceData calls setCityData for the first province, which
 * calls setZoneData for the first city. Finishing a scroll on wheel 1 or 2 reloads the wheels
 * below it. Each district reload, and each stop of wheel 3, passes the three selected items to the
 * OnPickedListener if one is set.
 */
package com.taltarex.widgets.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
 * 省市区 滚轮控件
 */


public class CustomAddressPickerView extends BaseLayout {

    /**
     * Each load replaces these with the lists returned by the helper, and the listeners index into
     * them using wheel positions, so each list must match what its wheel shows.
     */
    private List<WheelModel> mData1 = new ArrayList<>();
    private List<WheelModel> mData2 = new ArrayList<>();
    private List<WheelModel> mData3 = new ArrayList<>();

    private StrericWheelAdapter mAdapter1, mAdapter2, mAdapter3;
    public ViewHolder mViewHolder;
    /**
     * Created once for each view; its constructor reads and parses the assets file.
     */
    private AddressDbHelper mDbHelper;
    private OnPickedListener mOnPickedListener;

    @Override
    protected int getLayoutId() {
        return R.layout.view_address_picker_view;
    }

    public CustomAddressPickerView(Context context) {
        super(context);
        intiView();
    }

    public CustomAddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiView();
    }

    public CustomAddressPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intiView();
    }

    private void intiView() {
        if (mDbHelper == null) {
            mDbHelper = new AddressDbHelper(getContext());
        }
        // Must come before any wheel call, because the wheel fields stay null until ButterKnife
        // binds them.
        mViewHolder = new ViewHolder(this);
        // The adapters start on empty lists and are given real data by the load calls below.
        mAdapter1 = new StrericWheelAdapter(mData1);
        mAdapter2 = new StrericWheelAdapter(mData2);
        mAdapter3 = new StrericWheelAdapter(mData3);
        mViewHolder.wheel1.setCurrentItem(0);
        mViewHolder.wheel2.setCurrentItem(0);
        mViewHolder.wheel3.setCurrentItem(0);
        mViewHolder.wheel1.setCyclic(false);
        mViewHolder.wheel2.setCyclic(false);
        mViewHolder.wheel3.setCyclic(false);
        mViewHolder.wheel1.setVisibleItems(5);
        mViewHolder.wheel2.setVisibleItems(5);
        mViewHolder.wheel3.setVisibleItems(5);
        bindEvent();
        // This already loads the cities and districts for the first entries, so the two calls
        // after it load the same data again. An empty province or city list makes get(0) throw,
        // and a missing id makes the helper return null.
        setProvinceData();
        setCityData(mData1.get(0).getId());
        setZoneData(mData2.get(0).getId());
        mViewHolder.wheel1.setAdapter(mAdapter1);
        mViewHolder.wheel2.setAdapter(mAdapter2);
        mViewHolder.wheel3.setAdapter(mAdapter3);
    }

    private void bindEvent() {
        mViewHolder.wheel1.setOnFinshScrollListener(new WheelView.IOnFinshScrollListener() {
            @Override
            public void onFinshScroll(String content, int position) {
                // Position indexes mData1, the list currently in wheel 1's adapter.
                setCityData(mData1.get(position).getId());
            }
        });
        mViewHolder.wheel2.setOnFinshScrollListener(new WheelView.IOnFinshScrollListener() {
            @Override
            public void onFinshScroll(String content, int position) {
                // Reloading districts also notifies the listener through setZoneData.
                setZoneData(mData2.get(position).getId());
            }
        });
        mViewHolder.wheel3.setOnFinshScrollListener(new WheelView.IOnFinshScrollListener() {
            @Override
            public void onFinshScroll(String content, int position) {
                if (null != mOnPickedListener) {
                    // Reads each wheel's current item instead of the scroll position, so all three
                    // selections are reported together.
                    mOnPickedListener.onPicked(mData1.get(mViewHolder.wheel1.getCurrentItem()),
                            mData2.get(mViewHolder.wheel2.getCurrentItem()),
                            mData3.get(mViewHolder.wheel3.getCurrentItem()));
                }
            }
        });
    }


    private void setProvinceData() {
        mData1 = mDbHelper.getProvinceList();
        mAdapter1.setData(mData1);
        mViewHolder.wheel1.setAdapter(mAdapter1);
        // Moving back to the first entry keeps the position inside the new list, which may be
        // shorter than the old one.
        mViewHolder.wheel1.setCurrentItem(0, true);
        setCityData(mData1.get(0).getId());
    }

    private void setCityData(String id) {
        mData2 = mDbHelper.getCityList(id);
        mAdapter2.setData(mData2);
        mViewHolder.wheel2.setAdapter(mAdapter2);
        mViewHolder.wheel2.setCurrentItem(0, true);
        // Continues the cascade, e.g. choosing a province shows its cities, selects the first one
        // and then shows that city's districts.
        setZoneData(mData2.get(0).getId());
    }

    private void setZoneData(String id) {
        mData3 = mDbHelper.getZoneList(id);
        mAdapter3.setData(mData3);
        mViewHolder.wheel3.setAdapter(mAdapter3);
        mViewHolder.wheel3.setCurrentItem(0, true);
        // The listener is null while the constructor runs, so loads done then report nothing.
        // Later, any exception from a null list or an index out of range is caught and printed.
        if (null != mOnPickedListener) {

            try {
                mOnPickedListener.onPicked(mData1.get(mViewHolder.wheel1.getCurrentItem()),
                        mData2.get(mViewHolder.wheel2.getCurrentItem()),
                        mData3.get(mViewHolder.wheel3.getCurrentItem()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Since it can only be set after construction, the first callback comes from the next wheel
     * scroll.
     */
    public void setmOnPickedListener(OnPickedListener listener) {
        mOnPickedListener = listener;
    }

    public interface OnPickedListener {
        /**
         * The three items are the current entries of wheels 1, 2 and 3.
         */
        void onPicked(WheelModel province, WheelModel city, WheelModel region);
    }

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


        ViewHolder(View view) {
            // Fills the @Bind fields from view through the generated ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}

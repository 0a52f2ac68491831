/*
 * Read-only access to a WheelModel list for WheelView: item count and display name by index. Null
 * data counts as empty, and an out-of-range index is answered with an empty string.
 */
package com.uq.utils.views.wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * WheelView 的数据，每项显示 WheelModel 的名称
 */
public class StrericWheelAdapter {

    private List<WheelModel> mData;

    public StrericWheelAdapter(List<WheelModel> data) {
        setData(data);
    }

    public void setData(List<WheelModel> data) {
        this.mData = data == null ? new ArrayList<WheelModel>() : data;
    }

    public int getItemsCount() {
        return mData.size();
    }

    public String getItem(int index) {
        if (index < 0 || index >= mData.size()) {
            return "";
        }
        return mData.get(index).getCityName();
    }
}

/*
 * A wheel item that keeps the original address name next to the display name and id held by
 * WheelModel.
 */
package com.taltarex.widgets.address;

import com.uq.utils.views.wheel.WheelModel;

/**
 * 地址model
 */


public class AddressModel extends WheelModel {
    /**
     * 原始的地址名称
     */
    private String mOrginName;

    /**
     * orginName is stored apart from name, so the displayed text can differ from the original.
     */
    public AddressModel(String orginName,String name, String id) {
        super(name, id);
        mOrginName = orginName;
    }

    public String getmOrginName() {
        return mOrginName;
    }

    public void setmOrginName(String mOrginName) {
        this.mOrginName = mOrginName;
    }
}

/*
 * Immutable pair of display text and id. WheelView shows only the text, through the adapter, and
 * leaves the id to callers.
 */
package com.uq.utils.views.wheel;

/**
 * 滚轮的一项：显示的名称和它的 id
 */
public class WheelModel {

    private String mCityName;
    private String mId;

    public WheelModel(String name, String id) {
        this.mCityName = name;
        this.mId = id;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getId() {
        return mId;
    }
}

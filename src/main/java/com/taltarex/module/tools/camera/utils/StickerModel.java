/*
 * Pairs a drawable resource id, fixed at construction, with a selection flag that is its only
 * mutable state, changed through setmSelected.
 */
package com.taltarex.module.tools.camera.utils;

/**
 * A sticker in the camera's sticker list: its drawable and whether it is chosen.
 */
public class StickerModel {

    private int mResId;
    private boolean mSelected;

    public StickerModel(int mResId, boolean mSelected) {
        this.mResId = mResId;
        this.mSelected = mSelected;
    }

    public int getmResId() {
        return mResId;
    }

    public boolean ismSelected() {
        return mSelected;
    }

    public void setmSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }
}

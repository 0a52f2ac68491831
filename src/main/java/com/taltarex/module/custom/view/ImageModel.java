/*
 * Immutable pair of a composed file path and its role. ViewSavePreview makes one original and one
 * preview model for each side it has.
 */
package com.taltarex.module.custom.view;

/**
 * One composed image of a design and which upload field it goes to.
 */
public class ImageModel {

    public enum EImageType {previewFile, previewBackFile, imgFile, imgBackFile}

    private EImageType mType;
    private String mPath;

    public ImageModel(EImageType mType, String mPath) {
        this.mType = mType;
        this.mPath = mPath;
    }

    public EImageType getmType() {
        return mType;
    }

    public String getmPath() {
        return mPath;
    }
}

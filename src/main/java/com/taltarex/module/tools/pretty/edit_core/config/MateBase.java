package com.taltarex.module.tools.pretty.edit_core.config;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * The configuration of one edit item: the class that draws it, its position, angle, alpha, scale
 * and z-order, the clip outline, and the item's own serialized state. It is stored with
 * ConfigCanves and read back to rebuild the item of class mClassName.
 */
public class MateBase implements Cloneable {

    private String mClassName;
    private int mX;
    private int mY;
    private float mAngle;
    private int mAlpha;
    private float mScale;
    private int mZOrder;
    private boolean mFlipHorizontal;
    private List<PointF> mClipPathPoints;
    private String mDeatils;

    public MateBase(String mClassName) {
        this.mClassName = mClassName;
    }

    /**
     * A shallow copy: the clip points are shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getmClassName() {
        return mClassName;
    }

    public int getmX() {
        return mX;
    }

    public void setmX(int mX) {
        this.mX = mX;
    }

    public int getmY() {
        return mY;
    }

    public void setmY(int mY) {
        this.mY = mY;
    }

    public float getmAngle() {
        return mAngle;
    }

    public void setmAngle(float mAngle) {
        this.mAngle = mAngle;
    }

    public int getmAlpha() {
        return mAlpha;
    }

    public void setmAlpha(int mAlpha) {
        this.mAlpha = mAlpha;
    }

    public float getmScale() {
        return mScale;
    }

    public void setmScale(float mScale) {
        this.mScale = mScale;
    }

    public int getmZOrder() {
        return mZOrder;
    }

    public void setmZOrder(int mZOrder) {
        this.mZOrder = mZOrder;
    }

    public boolean ismFlipHorizontal() {
        return mFlipHorizontal;
    }

    public void setmFlipHorizontal(boolean mFlipHorizontal) {
        this.mFlipHorizontal = mFlipHorizontal;
    }

    public List<PointF> getmClipPathPoints() {
        return mClipPathPoints;
    }

    public void setmClipPathPoints(List<PointF> mClipPathPoints) {
        this.mClipPathPoints = mClipPathPoints;
    }

    /**
     * The closed outline through the clip points, in order. With no points the path is empty.
     */
    public Path getmClipPath() {
        Path path = new Path();
        if (mClipPathPoints != null && !mClipPathPoints.isEmpty()) {
            path.moveTo(mClipPathPoints.get(0).x, mClipPathPoints.get(0).y);
            for (int i = 1; i < mClipPathPoints.size(); i++) {
                path.lineTo(mClipPathPoints.get(i).x, mClipPathPoints.get(i).y);
            }
            path.close();
        }
        return path;
    }

    public String getmDeatils() {
        return mDeatils;
    }

    public void setmDeatils(String mDeatils) {
        this.mDeatils = mDeatils;
    }
}

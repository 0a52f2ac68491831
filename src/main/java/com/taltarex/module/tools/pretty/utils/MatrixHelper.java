/*
 * Wraps nine matrix values and inverts them through android.graphics.Matrix, returning a new
 * wrapper around a fresh array.
 */
package com.taltarex.module.tools.pretty.utils;

import android.graphics.Matrix;

/**
 * 3x3 变换矩阵的值（Matrix.getValues 的 9 个数）
 */
public class MatrixHelper {

    private float[] mValues;

    public MatrixHelper(float[] values) {
        mValues = values;
    }

    /**
     * 逆矩阵；不可逆时为单位矩阵
     */
    public MatrixHelper inverseMatrix() {
        Matrix matrix = new Matrix();
        matrix.setValues(mValues);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] values = new float[9];
        inverse.getValues(values);
        return new MatrixHelper(values);
    }

    public float[] getValues() {
        // Returns the stored array itself, the same one passed to the constructor, so writes by
        // either side change this helper.
        return mValues;
    }
}

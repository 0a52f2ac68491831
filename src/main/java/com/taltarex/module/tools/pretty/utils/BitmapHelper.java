/*
 * Builds each result with Bitmap.createBitmap from one matrix, with filtering on, so every call
 * returns a new bitmap and leaves the source unchanged.
 */
package com.taltarex.module.tools.pretty.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片的旋转和翻转，返回新图
 */
public class BitmapHelper {

    /**
     * 以中心旋转 degrees 度（顺时针）
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        // The result is sized to the rotated bounds, so turning a 400x300 bitmap by 90 degrees
        // yields 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 翻转：vertical 为 true 时上下翻转，否则左右翻转
     */
    public static Bitmap flip(Bitmap bitmap, boolean vertical) {
        Matrix matrix = new Matrix();
        if (vertical) {
            // Mirroring about the origin gives negative coordinates, and createBitmap shifts the
            // result back to start at 0,0.
            matrix.setScale(1, -1);
        } else {
            matrix.setScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

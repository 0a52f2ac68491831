/*
 * Holds a polygon as parallel x and y arrays, built from a point list or from a Rect's four
 * corners, and answers point-in-polygon tests.
 */
package com.taltarex.utils;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.List;

/**
 * 多边形区域，判断点是否在区域内
 */
public class PathUtils {
    private final float[] mX;
    private final float[] mY;

    public PathUtils(List<PointF> points) {
        mX = new float[points.size()];
        mY = new float[points.size()];
        for (int i = 0; i < points.size(); i++) {
            mX[i] = points.get(i).x;
            mY[i] = points.get(i).y;
        }
    }

    public PathUtils(Rect rect) {
        // Corners run top-left, top-right, bottom-right, bottom-left, so consecutive entries form
        // the edges.
        mX = new float[]{rect.left, rect.right, rect.right, rect.left};
        mY = new float[]{rect.top, rect.top, rect.bottom, rect.bottom};
    }

    /**
     * 射线法：从点向右的射线与多边形的边相交奇数次时点在区域内
     */
    public boolean contains(float x, float y) {
        boolean inside = false;
        for (int i = 0, j = mX.length - 1; i < mX.length; j = i++) {
            // An edge counts only if it straddles y, which also keeps mY[j] - mY[i] from being
            // zero. The second test asks whether the edge crosses height y to the right of x. E.g.
            // square (0,0)-(10,10) and point (5,5): only the edge at x = 10 qualifies, so the flag
            // toggles once and the point is inside.
            if ((mY[i] > y) != (mY[j] > y)
                    && x < (mX[j] - mX[i]) * (y - mY[i]) / (mY[j] - mY[i]) + mX[i]) {
                inside = !inside;
            }
        }
        return inside;
    }
}

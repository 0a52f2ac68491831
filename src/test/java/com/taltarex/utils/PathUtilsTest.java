/*
 * Checks PathUtils.contains for a polygon built from a list of points and for a rectangle.
 */
package com.taltarex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PathUtilsTest {

    @Test
    public void containsPointsInsideConcavePolygonOnly() {
        // L 形：缺了右上角 (50..100, 0..50)
        PathUtils lasso = new PathUtils(Arrays.asList(new PointF(0, 0), new PointF(50, 0), new PointF(50, 50),
                new PointF(100, 50), new PointF(100, 100), new PointF(0, 100)));
        // (25,25) is in the top-left square and (75,75) in the bottom-right. (75,25) lies in the
        // cut-out corner, so it must be outside even though it is inside the bounding box.
        assertTrue(lasso.contains(25, 25));
        assertTrue(lasso.contains(75, 75));
        assertFalse(lasso.contains(75, 25));
        assertFalse(lasso.contains(150, 75));
        assertFalse(lasso.contains(-1, 50));
    }

    @Test
    public void rectContainsItsInside() {
        // For Rect(10,10,30,40), x 35 is right of the right edge 30 and y 45 is below the bottom
        // edge 40.
        PathUtils icon = new PathUtils(new Rect(10, 10, 30, 40));
        assertTrue(icon.contains(20, 30));
        assertFalse(icon.contains(35, 30));
        assertFalse(icon.contains(20, 45));
    }
}

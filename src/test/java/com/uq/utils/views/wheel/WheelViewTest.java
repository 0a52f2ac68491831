/*
 * Drags a three-item WheelView showing five rows with synthetic touches. It checks that each drag
 * comes to rest on the nearest whole item and is reported through the finish-scroll listener. With
 * no setCyclic call, drags past either end must stop on the last or first item.
 */
package com.uq.utils.views.wheel;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void dragStopsOnNearestItemAndReportsIt_nonCyclicStopsAtEnds() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setVisibleItems(5);
        wheel.setAdapter(new StrericWheelAdapter(Arrays.asList(new WheelModel("今天", "0"),
                new WheelModel("明天", "1"), new WheelModel("后天", "2"))));
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        // One row's height: with the height UNSPECIFIED, the wheel is expected to measure exactly
        // five rows.
        float item = wheel.getMeasuredHeight() / 5f;
        List<String> picked = new ArrayList<>();
        wheel.setOnFinshScrollListener((str, index) -> picked.add(str + index));

        // 1.4 rows up must round to item 1 (明天), not on to item 2.
        drag(wheel, 100, 100 - item * 1.4f);
        assertEquals(1, wheel.getCurrentItem());
        // From item 1, five rows up overshoots the three items and stops on 后天 (2); nine rows down
        // then stops on 今天 (0).
        drag(wheel, 100, 100 - item * 5);
        drag(wheel, 100, 100 + item * 9);
        assertEquals("[明天1, 后天2, 今天0]", picked.toString());
    }

    /**
     * Sends a down, a move to toY 50 ms later and an up 10 ms after that. It then runs 300 ms of
     * main-looper time so the settle ends and reports before the next drag.
     */
    private void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}

/*
 * Drives CustomAddressPickerView's three wheels with synthetic drags and records every
 * province/city/zone triple the picked listener reports. Each scroll moves one wheel. The expected
 * list shows that moving a higher wheel resets the lower wheels to their first entry, so the drag
 * order province, city, zone matters.
 */
package com.taltarex.widgets.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomAddressPickerViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** 向上拖动 items 项 */
    private void scroll(View wheel, int items) {
        // The drag distance assumes 36dp per row; at density 1, three items give 108 px, moving
        // the finger from y 300 to 192.
        float dy = items * 36 * context.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 300 - dy, 0));
        // Letting 500 ms of main-looper time pass lets the wheel settle and report before the next
        // drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void picksProvinceThenItsCityThenItsZone() {
        CustomAddressPickerView picker = new CustomAddressPickerView(context);
        List<String> picked = new ArrayList<>();
        picker.setmOnPickedListener((province, city, zone) -> picked.add(province.getCityName() + province.getId()
                + "/" + city.getCityName() + city.getId() + "/" + zone.getCityName() + zone.getId()));

        scroll(picker.mViewHolder.wheel1, 3);
        scroll(picker.mViewHolder.wheel2, 1);
        scroll(picker.mViewHolder.wheel3, 2);

        // Three drags give three reports: the new province with its first city and zone, then the
        // second city with its first zone, then that city's third zone.
        assertEquals("[广东省440000/广州市440100/荔湾区440103, "
                + "广东省440000/深圳市440300/罗湖区440303, "
                + "广东省440000/深圳市440300/南山区440305]", picked.toString());
    }
}

/*
 * Checks that both number pickers keep their count between 1 and 199, show it in text_number and
 * report each change to the listener. A click at a bound leaves the count as it is and calls no
 * listener.
 */
package com.taltarex.widgets;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltarex.tenqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects the counts the listener reports; JUnit makes a new test object for each test, so
     * the list starts empty each time.
     */
    private final List<Integer> reported = new ArrayList<>();

    private String shown(View picker) {
        return ((TextView) picker.findViewById(R.id.text_number)).getText().toString();
    }

    @Test
    public void pickerNumberCountsWithinOneTo199() {
        CustomPickerNumber picker = new CustomPickerNumber(context);
        picker.setmOnPickerListener((v, count) -> reported.add(count));
        View minus = picker.findViewById(R.id.image_mins);
        View plus = picker.findViewById(R.id.image_add);

        // The count starts at 1, so minus leaves it at 1 and reports nothing.
        minus.performClick();
        assertEquals(1, picker.getmCount());
        plus.performClick();
        plus.performClick();
        minus.performClick();
        assertEquals(2, picker.getmCount());
        assertEquals("2", shown(picker));

        // Setting the count directly is not reported, and plus at 199 stays at 199.
        picker.setmCount(199);
        plus.performClick();
        assertEquals(199, picker.getmCount());

        // 关掉加号后只能减
        picker.setAddisClick(false);
        picker.setmCount(5);
        plus.performClick();
        assertEquals(5, picker.getmCount());
        // 到边界的点击不回调
        assertEquals(Arrays.asList(2, 3, 2), reported);
    }

    @Test
    public void productPickerCountsWithinOneTo199() {
        CustomProductNumberPicker picker = new CustomProductNumberPicker(context);
        picker.setmOnPickerListener((v, count) -> reported.add(count));
        View minus = picker.findViewById(R.id.image_mins);
        View plus = picker.findViewById(R.id.image_add);

        // Minus at 1 reports nothing, and plus then moves the count to 2.
        minus.performClick();
        plus.performClick();
        assertEquals("2", shown(picker));
        picker.setmCount(199);
        plus.performClick();
        minus.performClick();
        assertEquals(198, picker.getmCount());
        // 2 comes from the first plus and 198 from minus after 199. The setmCount call and plus at
        // 199 add nothing.
        assertEquals(Arrays.asList(2, 198), reported);
    }
}

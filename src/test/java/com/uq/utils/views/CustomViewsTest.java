/*
 * Tests two custom views inside a started activity. CustomDialog must show its message and submit
 * text and route its two buttons to onSubmit and onCancel. CustomGridView must lay its children
 * out as square cells, four per row with a fixed gap, and report the index of a clicked child.
 */
package com.uq.utils.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.uq.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final List<String> mCalls = new ArrayList<>();

    @Test
    public void dialogButtonsCallTheirListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity, "清除缓存", "清除您的应用缓存");
        // Set before show; the test reads it back from tvOK once the dialog is showing.
        dialog.setSubmitText("清除");
        dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
            @Override
            public void onSubmit() {
                mCalls.add("submit");
            }

            @Override
            public void onCancel() {
                mCalls.add("cancel");
            }
        });
        dialog.show();
        TextView ok = dialog.findViewById(R.id.tvOK);
        assertEquals("清除", ok.getText().toString());
        assertEquals("清除您的应用缓存", ((TextView) dialog.findViewById(R.id.text_msg)).getText().toString());
        ok.performClick();
        dialog.findViewById(R.id.tvCancal).performClick();
        assertEquals("[submit, cancel]", mCalls.toString());
    }

    @Test
    public void gridLaysOutSquareCellsFourPerRow_andReportsClickedIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomGridView grid = new CustomGridView(activity);
        grid.setOnItemClick((v, position) -> mCalls.add("item " + position));
        for (int i = 0; i < 5; i++) {
            grid.addView(new View(activity));
        }
        // The test expects a 4dp gap between cells, converted to pixels with the display density.
        int spacing = (int) (4 * activity.getResources().getDisplayMetrics().density);
        // The width is four 100 px cells plus three gaps, so each cell comes out 100 px wide; at
        // density 1 that is 412 px.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400 + 3 * spacing, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        // Five children fill two rows, giving 2 × 100 plus one gap, which is 204 px at density 1.
        assertEquals(200 + spacing, grid.getMeasuredHeight());
        // The second cell starts after one cell and one gap.
        assertEquals(100 + spacing, grid.getChildAt(1).getLeft());
        // The fifth child wraps to the second row, so its top is one cell plus one gap.
        assertEquals(100 + spacing, grid.getChildAt(4).getTop());
        grid.getChildAt(4).performClick();
        // The click listener gets the child's position in the grid.
        assertEquals("[item 4]", mCalls.toString());
    }
}

/*
 * Runs a BaseDrawView with one child menu under Robolectric. It checks where the menu sits in each
 * state and which listener calls the drawer makes, in order: one after measuring, a begin and an
 * over for each animated slide, and none for an instant change.
 */
package com.uq.utils.views.menu;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseDrawViewTest {

    @Test
    public void menuStartsHidden_slidesUpDownAndSideways_callingListeners() {
        BaseDrawView drawer = new BaseDrawView(RuntimeEnvironment.getApplication());
        View menu = new View(RuntimeEnvironment.getApplication());
        drawer.addView(menu);
        List<String> calls = new ArrayList<>();
        drawer.setOnMeasureCompleteListener(() -> calls.add("measured"));
        drawer.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 200, 400);
        assertEquals(BaseDrawView.STATE.DOWN, drawer.getState());
        assertEquals(400f, menu.getTranslationY(), 0);

        AnimListener listener = new AnimListener() {
            @Override
            public void onBegin(View v) {
                // The expected "begin UP" and "begin RIGHT" require getState() to report the new
                // state already when onBegin runs.
                calls.add("begin " + drawer.getState());
            }

            @Override
            public void onOver(View v) {
                calls.add("over " + menu.getTranslationX() + "," + menu.getTranslationY());
            }
        };
        drawer.drawMenuUp(listener);
        // Runs 400 ms of main-looper time so the slide's frames run and the slide ends, with its
        // onOver, before the next slide begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        drawer.drawMenuRight(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        drawer.setStateInstant(BaseDrawView.STATE.DOWN);
        assertEquals(400f, menu.getTranslationY(), 0);
        // UP must end at translation 0,0 and RIGHT a full width (200) sideways; the instant change
        // back to DOWN adds no entry.
        assertEquals("[measured, begin UP, over 0.0,0.0, begin RIGHT, over 200.0,0.0]", calls.toString());
    }
}

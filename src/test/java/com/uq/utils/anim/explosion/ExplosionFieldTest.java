/*
 * Checks ExplosionField end to end. attach2Window adds the field as the topmost child of the
 * activity's content frame, and explode then runs on a laid-out row. After the animation time, the
 * field must have removed itself, the row must be visible again and the end listener must have
 * run.
 */
package com.uq.utils.anim.explosion;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExplosionFieldTest {

    @Test
    public void coversWindow_thenRemovesItselfRestoresViewAndCallsOnEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View row = new View(activity);
        content.addView(row, new ViewGroup.LayoutParams(300, 100));
        // Lay out the 300x100 row first so explode works on real bounds.
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] ended = new boolean[1];

        ExplosionField field = ExplosionField.attach2Window(activity);
        field.explode(row);
        field.setViewVisiable(false);
        // The listener is set after explode is called; it still fires because the animation only
        // finishes when the looper is advanced below.
        field.setmOnAnimListener(() -> ended[0] = true);
        // The last index means the field sits above every other child of the content frame.
        assertEquals(content.getChildCount() - 1, content.indexOfChild(field));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(ended[0]);
        assertEquals(-1, content.indexOfChild(field));
        assertEquals(View.VISIBLE, row.getVisibility());
    }
}

/*
 * Checks that FallingView.attach2Window adds a snapshot view of the goods view to the activity
 * window. It then checks that start animates the snapshot to the given end point. After the
 * animation the listener must have seen begin and then over, and the view must have left the
 * content frame.
 */
package com.uq.utils.anim;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.uq.utils.views.menu.AnimListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FallingViewTest {

    @Test
    public void snapshotFliesToTarget_thenLeavesWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View goods = new View(activity);
        content.addView(goods, new ViewGroup.LayoutParams(80, 60));
        // Idle so the goods view is measured and laid out at 80x60 before attach2Window uses it.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();

        FallingView falling = FallingView.attach2Window(activity, goods);
        falling.setmAnimListener(new AnimListener() {
            @Override
            public void onBegin(View v) {
                calls.add("begin");
            }

            @Override
            public void onOver(View v) {
                calls.add("over " + v.getTranslationX() + "," + v.getTranslationY());
            }
        });
        // The last two arguments are the end point, so the over callback sees translation 100,400.
        falling.start(0, 0, 100, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("[begin, over 100.0,400.0]", calls.toString());
        // An index of -1 means the falling view was removed from the content frame.
        assertEquals(-1, content.indexOfChild(falling));
    }
}

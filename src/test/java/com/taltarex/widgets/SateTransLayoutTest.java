/*
 * Robolectric tests for SateTransLayout's state switching. The layout starts with its own state
 * children, and the test adds a content view. Each show call is then checked by which children are
 * visible afterwards. Progress overlays the content, while offline replaces it and wires a retry
 * callback. showContent hides every state child, and the empty state is checked through two ids
 * found in the layout.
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
public class SateTransLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** 除内容外唯一可见的状态层 */
    private View visibleState(SateTransLayout layout, View content) {
        // Scans every child except the content and returns null when no state layer is visible.
        View state = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child != content && child.getVisibility() == View.VISIBLE) {
                // A second visible state child fails here, so each call also proves that at most
                // one layer shows.
                assertEquals(null, state);
                state = child;
            }
        }
        return state;
    }

    @Test
    public void switchesBetweenContentProgressAndOfflineWithRetry() {
        SateTransLayout layout = new SateTransLayout(context);
        TextView content = new TextView(context);
        layout.addView(content);
        List<View> retried = new ArrayList<>();

        layout.showProgress();
        assertEquals("加载中盖在内容上", View.VISIBLE, content.getVisibility());
        View progress = visibleState(layout, content);

        layout.showOffline(retried::add);
        assertEquals(View.GONE, content.getVisibility());
        View offline = visibleState(layout, content);
        offline.performClick();
        // The retry callback receives the clicked offline view itself, exactly once.
        assertEquals(Arrays.asList(offline), retried);

        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(null, visibleState(layout, content));
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void emptyStateShowsOnlyTheWiredShoppingButton() {
        SateTransLayout layout = new SateTransLayout(context);
        // A listener is wired on text_btn before showEmpty; the test then expects text_btn visible
        // and tv_goShoping gone.
        layout.findViewById(R.id.text_btn).setOnClickListener(v -> { });

        layout.showEmpty();
        assertEquals(View.VISIBLE, layout.findViewById(R.id.text_btn).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.tv_goShoping).getVisibility());
    }
}

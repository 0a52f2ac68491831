/*
 * Checks in Robolectric that SweetSheetUtils.initAndShow puts the given view into a panel inside a
 * host layer. Clicking the host's first child removes the panel and empties the host, and show()
 * on the returned sheet displays the same view again. After each step the main looper is idled for
 * a second, so queued main-thread work has run before the view tree is read.
 */
package com.taltarex.module.new_version3_0.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltarex.sweetsheetlib.sweetpick.SweetSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SweetSheetUtilsTest {

    @Test
    public void sheetShowsItsViewAndTheBackgroundClickTakesItAway() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView picker = new TextView(activity);
        picker.setText("今天 13:00");

        // 客服详情页的用法：不给宿主，弹出层自己铺满窗口
        SweetSheet sheet = SweetSheetUtils.initAndShow(activity, picker, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The picker's parent is the panel and the panel's parent is the host; both are kept so
        // the removal can still be checked after the panel detaches.
        ViewGroup panel = (ViewGroup) picker.getParent();
        ViewGroup host = (ViewGroup) panel.getParent();
        assertNotNull(host);
        assertTrue(picker.isShown());

        // 第一个子视图是压暗的背景，点它收起
        host.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After dismissal the panel has no parent and the host has no children left, so the dimmed
        // background goes as well.
        assertNull(panel.getParent());
        assertEquals(0, host.getChildCount());

        // “回电”按钮再次弹出同一个视图
        sheet.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(picker.isShown());
    }
}

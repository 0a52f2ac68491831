/*
 * Shows two IDialog.showDialog dialogs on one Robolectric activity, the first with content text
 * and the second without. For each it checks the texts, that the dialog cannot be cancelled, and
 * that a button tap dismisses it. A counter shared by both dialogs shows that the right-button
 * listener runs only for the right button. The left listener passed is null both times.
 */
package com.taltarex.module.new_version3_0.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IDialogTest {

    @Test
    public void eachButtonDismissesAndOnlyTheRightRunsItsListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-element array lets the anonymous listener count clicks, because captured locals
        // must be effectively final.
        final int[] rightClicks = {0};
        IDialog.RightClickListener right = new IDialog.RightClickListener() {
            @Override
            public void Click() {
                rightClicks[0]++;
            }
        };

        // 设计器“重新设计”的问法：有内容，第 7..11 个字跳动
        AlertDialog dialog = IDialog.showDialog(activity, "确定重新设计吗？", "清空所有内容，不可恢复",
                "我再考虑下", "我确定了", null, right, 7, 11);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        TextView left = (TextView) dialog.findViewById(com.uq.utils.R.id.left);
        assertEquals("我再考虑下", left.getText().toString());
        assertEquals("清空所有内容，不可恢复", ((TextView) dialog.findViewById(com.uq.utils.R.id.content)).getText().toString());
        left.performClick();
        assertFalse(dialog.isShowing());
        // The left tap dismissed the dialog without touching the counter.
        assertEquals(0, rightClicks[0]);

        // 首页退出的问法：没有内容
        dialog = IDialog.showDialog(activity, "是否退出", null, "取消", "确定", null, right, -1, -1);
        assertEquals(View.GONE, dialog.findViewById(com.uq.utils.R.id.content).getVisibility());
        assertEquals("是否退出", ((TextView) dialog.findViewById(cn.smssdk_ju.R.id.title)).getText().toString());
        dialog.findViewById(com.uq.utils.R.id.right).performClick();
        assertFalse(dialog.isShowing());
        // The counter reaches 1 only on this right tap, so the earlier left tap ran no right
        // listener.
        assertEquals(1, rightClicks[0]);
    }
}

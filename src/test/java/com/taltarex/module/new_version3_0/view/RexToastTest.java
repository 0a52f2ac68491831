/*
 * Checks RexToast in Robolectric. n shows a short toast whether it is given an activity or the
 * application context. ProgressBarAsyncTask calls Impl.start, ing and end in that order while the
 * dialog from RexToast.getDialog is showing, then dismisses it. The task runs on an executor that
 * calls the command inline, and the main looper is idled so posted callbacks finish before the
 * recorded steps are compared.
 */
package com.taltarex.module.new_version3_0.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class RexToastTest {

    @Test
    public void shortMessageShowsForActivityAndApplicationContext() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        RexToast.n("请先选择一个模板", activity);
        // Idling runs any main-thread work queued by n before the latest toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先选择一个模板", ShadowToast.getTextOfLatestToast());

        // 商品详情页用 getApplicationContext() 调用
        RexToast.n("请先登陆！", activity.getApplicationContext());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登陆！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressTaskRunsStartIngEndBehindTheSpinner() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> steps = new ArrayList<>();
        // Each callback records its name and whether the dialog is showing at that moment, so one
        // assertion proves both the call order and that the spinner covers start through end.
        RexToast.ProgressBarAsyncTask task = new RexToast.ProgressBarAsyncTask(activity, "合成中...", new RexToast.Impl() {
            @Override
            public void start() {
                steps.add("start:" + RexToast.getDialog().isShowing());
            }

            @Override
            public Object ing() {
                steps.add("ing");
                return "path";
            }

            @Override
            public void end(Object object) {
                steps.add("end:" + object + ":" + RexToast.getDialog().isShowing());
            }
        });

        // Running the command on the calling thread makes the background step synchronous, so the
        // test needs no wait.
        task.executeOnExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The "path" returned by ing is the object that end receives.
        assertEquals("[start:true, ing, end:path:true]", steps.toString());
        assertFalse(RexToast.getDialog().isShowing());
        // The spinner dialog is set not cancelable.
        assertFalse(shadowOf(RexToast.getDialog()).isCancelable());
    }
}

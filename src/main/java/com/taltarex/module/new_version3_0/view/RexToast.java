/*
 * Static helpers for user feedback. They show stacked yellow message bars that shake and are then
 * exploded away one at a time, plain Toasts, a test input panel, and one shared ProgressDialog
 * slot. Two AsyncTask wrappers drive an Impl: start runs before the task, ing in the background,
 * and end receives ing's result. Only ProgressBarAsyncTask shows and dismisses a dialog around
 * that work.
 */
package com.taltarex.module.new_version3_0.view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltarex.module.new_version3_0.view.tyrantgit.explosionfield.ExplosionField;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static, so every caller shares one message overlay (on the activity that last
 * showed a message), one explosion field and one dialog slot.
 */
public class RexToast {
    /**
     * Attached to the window of the activity given to init; it animates the removal of each
     * message bar.
     */
    private static ExplosionField explosionField;
    /**
     * Set true while the removal loop runs. Each new message resets it to false, so its animation
     * end may schedule another loop.
     */
    private static boolean busy;//控制时间
    private static ProgressDialog pd;

    /**
     * Creates the message overlay: a vertical, centered, transparent stack added over the
     * activity's content and filling the window.
     */
    public static void init(Activity activity) {
        explosionField = ExplosionField.attach2Window(activity);
        messageLayout = new LinearLayout(activity);
        messageLayout.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams messageLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        messageLayout.setLayoutParams(messageLayoutParam);
        // A 500 px top padding places the first bar below the top of the screen.
        messageLayout.setPadding(0, 500, 0, 0);
        messageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutTransition mTransition = new LayoutTransition();
        // LayoutTransition animates bars as they are added and removed.
        messageLayout.setLayoutTransition(mTransition);
        activity.getWindow().addContentView(messageLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static List<TextView> items = new ArrayList<>();
    private static LinearLayout messageLayout;

    public static void showMsgAdd(String msg, Activity activity) {
        // The overlay is created lazily for the activity passed in, and again when a call passes
        // another activity; calls from the same activity reuse it.
        if (messageLayout == null || messageLayout.getContext() != activity) {
            init(activity);
        }
        TextView item = new TextView(activity);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.parseColor("#CDCD00"));
        item.setTextColor(Color.WHITE);
        item.setText(msg);
        item.setPadding(5, 5, 5, 5);
        item.setTextSize(20f);
        messageLayout.addView(item);
        busy = false;
        // Before layout the new item's width and height are 0, so this moves between 0 and 10 px
        // horizontally. CycleInterpolator(2) swings it back and forth twice in 1000 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(item.getWidth(),
                item.getWidth() + 10, item.getHeight(), item.getHeight());
        translateAnimation.setInterpolator(new CycleInterpolator(2));
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!busy) {
                    // Waits 2500 ms, then explodes and removes the oldest bar, repeating every
                    // 1800 ms until none are left. For three bars, removals happen 2.5 s, 4.3 s
                    // and 6.1 s after the animation ends, and the loop stops at 7.9 s.
                    messageLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            busy = true;
                            if (messageLayout.getChildCount() > 0) {
                                explosionField.explode(messageLayout.getChildAt(0));
                                messageLayout.removeViewAt(0);
                                messageLayout.postDelayed(this, 1800);
                            } else {
                                messageLayout.removeCallbacks(this);
                                busy = false;
                            }
                        }
                    }, 2500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        item.startAnimation(translateAnimation);
    }
    /**
     * Adds a panel with a number-only input and a button over the window and returns a handle to
     * it. hide removes the panel's children, but the empty panel stays in the window.
     */
    public static hideImpl showEt(Activity activity) {
        final LinearLayout ll1 = new LinearLayout(activity);
        ll1.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams messageLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll1.setLayoutParams(messageLayoutParam);
        ll1.setPadding(0, 500, 0, 0);
        ll1.setGravity(Gravity.CENTER_HORIZONTAL);
        ll1.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(ll1.getContext());
        editText.setHint("测试 用的输入框");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ll1.addView(editText);
        final Button bt = new Button(ll1.getContext());
        bt.setText("GO IN");
        ll1.addView(bt);
        activity.getWindow().addContentView(ll1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        return new hideImpl() {
            @Override
            public void hide() {
                ll1.removeAllViews();
            }

            @Override
            public String getText() {
                // Returns the input text with surrounding whitespace trimmed.
                return editText.getText().toString().trim();
            }

            @Override
            public Button getBt() {
                return bt;
            }
        };
    }

    public void show() {

    }

    public interface hideImpl {
        void hide();

        String getText();

        Button getBt();
    }

    public static void showToast(final String text, final Context mContext) {
        // The context must be an Activity so the Toast can be posted to the UI thread; n routes
        // other contexts around this cast.
        Activity act = (Activity) mContext;
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Short message. showToast needs an Activity; any other context (such as the application
     * context) shows the Toast directly.
     */
    public static void n(String text, Context mContext) {
        if (mContext instanceof Activity) {
            showToast(text, mContext);
        } else {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the shared pd with a spinner dialog that neither the back key nor an outside touch
     * can cancel. The caller shows it.
     */
    public static ProgressDialog initDialog(Context c, String message) {
        pd = new ProgressDialog(c);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(message);
        return pd;
    }

    /**
     * Horizontal dialog with a 0–100 range. The back key can cancel it, but an outside touch
     * cannot.
     */
    public static ProgressDialog initDialogH(Context c, String message) {
        pd = new ProgressDialog(c);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(message);
        pd.setMax(100);
        return pd;
    }

    /**
     * Dismisses only the dialog most recently created by initDialog or initDialogH.
     */
    public static void dismissDialog() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    public static ProgressDialog getDialog() {
        return pd;
    }

    /**
     * Shows its own spinner dialog, which also becomes the shared pd, and then calls impl.start.
     * ing runs on the background thread. end and the dismiss then run on the UI thread.
     */
    public static class ProgressBarAsyncTask
                            extends AsyncTask<String, Object, Object> {
        private Impl impl;

        private ProgressDialog dialog;

        public ProgressBarAsyncTask(Context context, String message, Impl impl) {
            this.impl = impl;
            dialog = initDialog(context, message);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // An exception from show is swallowed, so impl.start still runs.
            try {
                if (dialog != null) {

                    dialog.show();
                }
            } catch (Exception e) {
            }
            impl.start();
        }

        @Override
        protected Object doInBackground(String... params) {

            return impl.ing();
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            impl.end(object);
            dialog.dismiss();
        }
    }

    /**
     * Same start, ing, end sequence as ProgressBarAsyncTask, but without a dialog.
     */
    public static class RecursionAsyncTask
            extends AsyncTask<String, Object, Object> {
        private Impl impl;

        public RecursionAsyncTask(Context context, Impl impl) {
            this.impl = impl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            impl.start();
        }

        @Override
        protected Object doInBackground(String... params) {

            return impl.ing();
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            impl.end(object);
        }
    }

    /**
     * start and end run on the UI thread and ing on a background thread; ing's return value is
     * passed to end.
     */
    public interface Impl {
        void start();

        Object ing();

        void end(Object object);
    }
}

/*
 * TextView that counts down to zero. start() cancels any earlier timer and shows the full time at
 * once. It then ticks every second, writing the remaining hours, minutes and seconds. At the end
 * it shows zero and notifies the listener. The timer is cancelled when the view detaches and is
 * not restarted on re-attach.
 */
package com.taltarex.widgets.timeTiker;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：显示剩余的 时:分:秒，到0时回调 OnCountdownEndListener
 */
public class CountdownView extends TextView {

    private CountDownTimer mTimer;
    private OnCountdownEndListener mOnCountdownEndListener;

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(0xFFFFFFFF);
        setTextSize(12);
    }

    /**
     * 开始倒计时，重复调用会重新开始
     * @param millisecond 剩余的毫秒数
     */
    public void start(long millisecond) {
        // Only one timer may write to the text, so the earlier one is cancelled before it is
        // replaced.
        if (mTimer != null) mTimer.cancel();
        showTime(millisecond);
        mTimer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The last tick may leave one second shown, so zero is written explicitly here.
                showTime(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        mTimer.start();
    }

    private void showTime(long millis) {
        // Negative input is clamped to 0 and the value is truncated to whole seconds. For example,
        // 3,725,400 ms gives 3725 s and shows "01:02:05".
        long seconds = Math.max(0, millis) / 1000;
        // Hours are not limited to a day or to two digits; 100 hours shows as "100:00:00".
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, start() must be called again to resume counting.
        if (mTimer != null) mTimer.cancel();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }
}

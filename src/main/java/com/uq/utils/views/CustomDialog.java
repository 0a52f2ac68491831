/*
 * Dialog showing a title, a message and two buttons from view_custom_dialog, built in onCreate.
 * Title and message come from the constructor. The submit text and the listener may be set before
 * or after showing. Once a listener is set, button clicks go only to it, and the dialog stays open
 * unless the listener dismisses it.
 */
package com.uq.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.uq.utils.R;

/**
 * 标题、内容和“取消 / 确定”两个按钮的对话框。未设监听时点按钮只关闭对话框。
 */
public class CustomDialog extends Dialog {

    /**
     * Either method replaces the default dismiss, so implementations must close the dialog
     * themselves if they want it closed.
     */
    public interface IOnBtnClickListener {
        void onSubmit();

        void onCancel();
    }

    private String mTitle;
    private String mMessage;
    private String mSubmitText;
    /**
     * Stays null until onCreate runs, which is why setSubmitText checks it.
     */
    private TextView mTextSubmit;
    private IOnBtnClickListener mOnBtnClickListener;

    public CustomDialog(Context context, String title, String message) {
        super(context);
        this.mTitle = title;
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_custom_dialog);
        ((TextView) findViewById(R.id.text_title)).setText(mTitle);
        ((TextView) findViewById(R.id.text_msg)).setText(mMessage);
        mTextSubmit = (TextView) findViewById(R.id.tvOK);
        // Applies text set through setSubmitText before the dialog was created; null keeps the
        // layout's own text.
        if (mSubmitText != null) {
            mTextSubmit.setText(mSubmitText);
        }
        mTextSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onSubmit();
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.tvCancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setSubmitText(String text) {
        this.mSubmitText = text;
        // Before the first show the view does not exist yet, so the text is only stored here and
        // applied later in onCreate.
        if (mTextSubmit != null) {
            mTextSubmit.setText(text);
        }
    }

    public void setOnBtnClickListener(IOnBtnClickListener listener) {
        // The listener is read at click time, so it can be set or changed after the dialog is
        // shown.
        this.mOnBtnClickListener = listener;
    }
}

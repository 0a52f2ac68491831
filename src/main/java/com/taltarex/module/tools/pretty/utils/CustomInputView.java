/*
 * Input bar that finds its edit field and two image buttons in the layout and sends the full text
 * to one OnEditListener after every change. Only text changes are wired here. The caller attaches
 * click handling to the views returned by the getters.
 */
package com.taltarex.module.tools.pretty.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

import com.taltarex.core.BaseLayout;
import com.taltarex.tenqu.R;

/**
 * 文字输入条：左边取消、中间输入框、右边确定；输入的内容每次改变都回调
 */
public class CustomInputView extends BaseLayout {

    private EditText mEditText;
    private ImageView mImage;
    private ImageView mImageLeft;
    /**
     * Null until setOnEditListener is called; text changes before that are dropped, not queued.
     */
    private OnEditListener mOnEditListener;

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = (EditText) findViewById(R.id.input_edit);
        mImage = (ImageView) findViewById(R.id.input_ok);
        mImageLeft = (ImageView) findViewById(R.id.input_left);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires for text set from code, so a setText on the field is
                // reported just like typing.
                if (mOnEditListener != null) {
                    mOnEditListener.onChange(s.toString());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_input;
    }

    public interface OnEditListener {
        void onChange(String content);
    }

    public void setOnEditListener(OnEditListener listener) {
        mOnEditListener = listener;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    /**
     * 确定
     */
    public ImageView getmImage() {
        return mImage;
    }

    /**
     * 取消
     */
    public ImageView getmImageLeft() {
        return mImageLeft;
    }
}

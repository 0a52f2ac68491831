/*
 * Editing panel for a collage label, holding a back button, an EditText and a
 * PuzzleTextColorPicker. Callers wire it up through the three setters and read or prefill the text
 * with getmEditText. Each change to the text is pushed to OnEditListener as the full current
 * string.
 */
package com.taltarex.module.tools.template.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.taltarex.core.BaseLayout;
import com.taltarex.tenqu.R;

/**
 * 拼图文字的编辑菜单：返回、输入框（内容每次改变都回调）、颜色和透明度（PuzzleTextColorPicker）
 */
public class PuzzleItemTextMenu extends BaseLayout {

    private EditText mEditText;
    private OnEditListener mOnEditListener;

    public PuzzleItemTextMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = (EditText) findViewById(R.id.puzzle_menu_edit);
        // afterTextChanged also fires when text is set from code, for example when prefilling
        // through getmEditText, so a listener set beforehand receives that content too.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read at change time, and edits made with no listener set are
                // simply not reported.
                if (mOnEditListener != null) {
                    mOnEditListener.onChange(s.toString());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_puzzle_item_text_menu;
    }

    public interface OnEditListener {
        void onChange(String content);
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public void setOnEditListener(OnEditListener listener) {
        mOnEditListener = listener;
    }

    /**
     * The picker is looked up again on every call, so this only works once the layout has been
     * inflated, which happens in the constructor.
     */
    public void setmOnColorListener(PuzzleTextColorPicker.OnColorListener listener) {
        ((PuzzleTextColorPicker) findViewById(R.id.puzzle_menu_color)).setOnColorListener(listener);
    }

    public void setmBackClickListener(View.OnClickListener listener) {
        findViewById(R.id.puzzle_menu_back).setOnClickListener(listener);
    }
}

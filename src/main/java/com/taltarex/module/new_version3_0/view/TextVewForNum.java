/*
 * A TextView that hides itself unless its text, with spaces removed, parses as a nonzero integer.
 * The check runs in the constructors and in setTextNum; plain setText does not re-check.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TextVewForNum extends TextView {
    public TextVewForNum(Context context) {
        super(context);
        initV();
    }

    public TextVewForNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        initV();
    }

    public TextVewForNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initV();
    }

    private void initV() {
        try {
            String num = getText().toString().replace(" ", "");
            // Example: " 1 2" becomes "12" and stays visible, while "0", "abc" or "" hide the
            // view.
            int value = Integer.valueOf(num);
            if (value == 0) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            setVisibility(View.GONE);
        }
    }

    public void setTextNum(String text) {
        setText(text);
        initV();
    }
}

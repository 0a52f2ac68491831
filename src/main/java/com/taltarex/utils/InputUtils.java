/*
 * Shows or hides the soft keyboard for a single EditText.
 */
package com.taltarex.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class InputUtils {

    public static void showInput(Context context, EditText editText) {
        // A view that is not focusable cannot take focus, so focusability is set before
        // requestFocus. The keyboard then opens for the focused field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the EditText's window token.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

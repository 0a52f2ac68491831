/*
 * Bordered text option for spec selection. Its border and text colour follow the view's state
 * through the selector drawable and colour state list set in the constructor. mId carries an id
 * the caller assigns.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.taltarex.tenqu.R;

/**
 * 规格选项：带边框的文字，选中、不可选、普通三种状态颜色不同
 */
public class CustomItemViewSelector extends TextView {

    private int mId;

    public CustomItemViewSelector(Context context) {
        this(context, null);
    }

    public CustomItemViewSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomItemViewSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density is truncated to an int, so on a 1.5-density screen every dp value below is
        // multiplied by 1. That gives a minimum width of 56 px and padding of 12 and 6 px.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMinWidth(56 * dp);
        setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
        // setTextSize without a unit is in sp.
        setTextSize(13);
        setBackgroundResource(R.drawable.widgets_selector_item_bg);
        setTextColor(getResources().getColorStateList(R.color.widgets_selector_item_text));
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }
}

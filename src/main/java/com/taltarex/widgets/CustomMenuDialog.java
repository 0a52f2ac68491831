/*
 * Dialog with a title, a vertical list of text items that addItem appends in call order, and a
 * submit button that only dismisses. Item listeners belong to the caller, so the dialog stays open
 * after an item tap unless that listener dismisses it.
 */
package com.taltarex.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.tenqu.R;

/**
 * 菜单对话框：标题 + 一组选项（addItem），底部的确定按钮可以隐藏
 */
public class CustomMenuDialog extends Dialog {

    private LinearLayout mLayoutItems;
    private TextView mTextSubmit;

    public CustomMenuDialog(Context context, String title) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_menu, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.text_title)).setText(title);
        mLayoutItems = (LinearLayout) view.findViewById(R.id.layout_items);
        mTextSubmit = (TextView) view.findViewById(R.id.text_btn_submit);
        mTextSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 添加一个选项
     */
    public void addItem(String text, View.OnClickListener listener) {
        // Inflating against the list without attaching resolves the item layout's attributes. The
        // explicit params passed to addView then force full width and wrapped height.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_custom_menu, mLayoutItems, false);
        item.setText(text);
        item.setOnClickListener(listener);
        mLayoutItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes a View visibility constant, such as View.GONE to hide the button.
     */
    public void setSubmitVisiable(int visibility) {
        mTextSubmit.setVisibility(visibility);
    }
}

/*
 * Fills itself with one inflated high_definition_view, added in every constructor at full width
 * and height. Child clipping is off, so content moved outside the view's bounds stays visible.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taltarex.tenqu.R;

public class HighDefinitionView extends FrameLayout {
    public HighDefinitionView(Context context) {
        super(context);
        initView();
    }

    public HighDefinitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HighDefinitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView(){
        setClipChildren(false);
        LayoutParams lphd=new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        View view = inflate(getContext(), R.layout.high_definition_view, null);
        addView(view,lphd);
    }
}

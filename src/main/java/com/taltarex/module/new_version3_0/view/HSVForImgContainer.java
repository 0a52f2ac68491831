/*
 * Scrolls a single horizontal row of views. Each constructor wraps one horizontal LinearLayout
 * inside the scroll view. add appends a child to that row and clear empties it, so callers never
 * add to the scroll view, which allows one direct child.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HSVForImgContainer extends HorizontalScrollView {
    public HSVForImgContainer(Context context) {
        super(context);
        initD();
    }

    public HSVForImgContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initD();
    }

    public HSVForImgContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initD();
    }

    private LinearLayout ll;
    private void initD(){
        ll=new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // Full width and wrap-content height; the row widens with its children, and that width is
        // what the user scrolls through.
        LayoutParams llp=new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(ll,llp);
    }
    public void clear(){
        if(ll!=null){
            ll.removeAllViews();
        }
    }
    public void add(View view){
        if(ll!=null){
            ll.addView(view);
        }
    }
}

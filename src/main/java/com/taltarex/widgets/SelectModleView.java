/*
 * Slide-down brand list: a ScrollView holding one vertical LinearLayout that setAndroidBrandList
 * rebuilds with one text row per brand. Tapping a row marks only that row selected, puts the list
 * back above its own top edge and hides it. It then passes the brand id as a string to
 * getPhoneSeries on CustomFragment.getInstance(null).
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltarex.entity.response.PhoneBrandBean;
import com.taltarex.module.new_version3_0.tab3_0.CustomFragment;
import com.taltarex.tenqu.R;

import java.util.List;

/**
 * 安卓手机品牌列表：从顶部滑出(showView)和收起(hideView)，点击品牌时高亮它，收起列表并在整机定制页列出它的系列
 */
public class SelectModleView extends ScrollView {

    private LinearLayout mLayoutBrands;

    public SelectModleView(Context context) {
        this(context, null);
    }

    public SelectModleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectModleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.widgets_white));
        mLayoutBrands = new LinearLayout(context);
        mLayoutBrands.setOrientation(LinearLayout.VERTICAL);
        addView(mLayoutBrands);
    }

    public void setAndroidBrandList(List<PhoneBrandBean.DataBean.AndroidBrandListBean> brandList) {
        // Old rows are cleared first, so a null list leaves the view empty.
        mLayoutBrands.removeAllViews();
        if (brandList == null) return;
        for (final PhoneBrandBean.DataBean.AndroidBrandListBean brand : brandList) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_custom_menu, mLayoutBrands, false);
            item.setText(brand.getName());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mLayoutBrands.getChildCount(); i++) {
                        mLayoutBrands.getChildAt(i).setSelected(mLayoutBrands.getChildAt(i) == v);
                    }
                    hideView();
                    setVisibility(GONE);
                    // Concatenating with "" turns the id into text.
                    CustomFragment.getInstance(null).getPhoneSeries(brand.getId() + "");
                }
            });
            mLayoutBrands.addView(item);
        }
    }

    public void showView() {
        // The view starts one full height above its place and slides down over 250 ms. Before
        // layout the height is 0, so there is no slide.
        setTranslationY(-getHeight());
        animate().translationY(0).setDuration(250).start();
    }

    public void hideView() {
        // Stops a running slide so it cannot bring the view back, then jumps up without animation.
        animate().cancel();
        setTranslationY(-getHeight());
    }
}

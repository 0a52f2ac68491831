/*
 * Connects each view field of the fragment's inner ViewHolder to its layout view by resource id
 * when bind runs, and sets all ten of those fields back to null when unbind runs.
 */
package com.taltarex.module.cart;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.SateTransLayout;

/**
 * T is bounded by the holder type, so each castView result is assigned straight to a field of the
 * matching declared view type.
 */
public class FragmentCarDetail$ViewHolder$$ViewBinder<T extends FragmentCarDetail.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Looks up every field in source through the finder. The quoted field name is only used in the
     * error that ButterKnife raises when a required id is missing from the layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each line looks up the view by id and then casts it to the field's type. A layout
        // without that id fails here, when the holder is built, and not later at first use.
        target.tvEditAll = finder.castView((View) finder.findRequiredView(source, R.id.text_edit_all, "field 'tvEditAll'"), R.id.text_edit_all, "field 'tvEditAll'");
        target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_refresh, "field 'mSwipeRefreshLayout'"), R.id.layout_refresh, "field 'mSwipeRefreshLayout'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.checkBox = finder.castView((View) finder.findRequiredView(source, R.id.check_box, "field 'checkBox'"), R.id.check_box, "field 'checkBox'");
        target.tvPriceInfo = finder.castView((View) finder.findRequiredView(source, R.id.text_price_inf, "field 'tvPriceInfo'"), R.id.text_price_inf, "field 'tvPriceInfo'");
        target.tvDiscount = finder.castView((View) finder.findRequiredView(source, R.id.tv_Discount, "field 'tvDiscount'"), R.id.tv_Discount, "field 'tvDiscount'");
        target.tvSubmit = finder.castView((View) finder.findRequiredView(source, R.id.text_submit, "field 'tvSubmit'"), R.id.text_submit, "field 'tvSubmit'");
        target.linearCalc = finder.castView((View) finder.findRequiredView(source, R.id.linear_Calc, "field 'linearCalc'"), R.id.linear_Calc, "field 'linearCalc'");
        target.sateLayout = finder.castView((View) finder.findRequiredView(source, R.id.state_layout, "field 'sateLayout'"), R.id.state_layout, "field 'sateLayout'");
        target.linearOpeartMenu = finder.castView((View) finder.findRequiredView(source, R.id.linear_opeartMenu, "field 'linearOpeartMenu'"), R.id.linear_opeartMenu, "field 'linearOpeartMenu'");
    }

    /**
     * Clears the same ten fields that bind assigned, so the holder stops pointing at the views
     * until it is bound again.
     */
    @Override
    public void unbind(T target) {
        target.tvEditAll = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.checkBox = null;
        target.tvPriceInfo = null;
        target.tvDiscount = null;
        target.tvSubmit = null;
        target.linearCalc = null;
        target.sateLayout = null;
        target.linearOpeartMenu = null;
    }
}

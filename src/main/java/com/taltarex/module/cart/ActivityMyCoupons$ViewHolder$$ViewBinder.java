/*
 * Wires ActivityMyCoupons's ViewHolder to its layout. bind finds the title back button, title
 * text, list, pull-to-refresh layout and state layout by id, casts each to its declared field type
 * and assigns it. unbind sets all five to null.
 */
package com.taltarex.module.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.SateLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

public class ActivityMyCoupons$ViewHolder$$ViewBinder<T extends ActivityMyCoupons.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_mid, "field 'titleMid'");
    target.titleMid = finder.castView(view, R.id.title_mid, "field 'titleMid'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    // The cast requires the layout to use a SuperSwipeRefreshLayout at layout_refresh; any other
    // widget type there makes castView fail.
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    target.layoutState = finder.castView(view, R.id.layout_state, "field 'layoutState'");
  }

  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleMid = null;
    target.recyclerView = null;
    target.layoutRefresh = null;
    target.layoutState = null;
  }
}

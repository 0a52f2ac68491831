/*
 * Copies the six widgets of the order-list layout into the matching fields of a
 * FragmentOrder.ViewHolder, and clears them again. bind looks up each widget by resource id in
 * source and casts it to the field's type. The quoted text names the field in the error raised
 * when a widget is missing or of the wrong type. unbind sets the same six fields back to null.
 */
package com.taltarex.module.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomOrderTitleLayout;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

public class FragmentOrder$ViewHolder$$ViewBinder<T extends FragmentOrder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error instead of returning null when the id is absent, so once
    // bind returns, all six fields are non-null.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
  }

  /**
   * This clears exactly the fields bind sets. A field added to bind must also be nulled here, or
   * the holder keeps the old view.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.layoutTitle = null;
    target.layoutTab = null;
    target.recyclerView = null;
    target.stateLayout = null;
    target.layoutRefresh = null;
  }
}

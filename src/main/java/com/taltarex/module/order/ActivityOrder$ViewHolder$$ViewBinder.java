/*
 * ButterKnife binder for ActivityOrder.ViewHolder. bind looks up six views by id in the source,
 * casts four of them to their widget types and stores them in the holder's fields. unbind sets the
 * same six fields back to null. ButterKnife.bind(this, activity) in the holder's constructor finds
 * this class by its name and calls bind.
 */
package com.taltarex.module.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomOrderTitleLayout;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

public class ActivityOrder$ViewHolder$$ViewBinder<T extends ActivityOrder.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from the source, and castView throws if the view
   * is not of the field's type. Either way the holder is left only partly filled.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'viewBack'");
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'titleLayout'");
    target.titleLayout = (CustomOrderTitleLayout) finder.castView(view, R.id.layout_tab, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'refushLayout'");
    target.refushLayout = (SuperSwipeRefreshLayout) finder.castView(view, R.id.layout_refresh, "field 'refushLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'sateLayout'");
    target.sateLayout = (SateTransLayout) finder.castView(view, R.id.state_layout, "field 'sateLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Only the holder's references are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.viewStatue = null;
    target.viewBack = null;
    target.titleLayout = null;
    target.refushLayout = null;
    target.sateLayout = null;
    target.mRecyclerView = null;
  }
}

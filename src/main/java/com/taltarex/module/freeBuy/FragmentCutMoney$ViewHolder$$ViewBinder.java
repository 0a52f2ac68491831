/*
 * Binds the two fields of FragmentCutMoney.ViewHolder, stateLayout and mRecyclerView, to views
 * found by id under source and casts them to their declared types. findRequiredView throws when an
 * id is missing, and unbind nulls both fields.
 */
package com.taltarex.module.freeBuy;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class FragmentCutMoney$ViewHolder$$ViewBinder<T extends FragmentCutMoney.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.recycler_Works, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_Works, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.stateLayout = null;
    target.mRecyclerView = null;
  }
}

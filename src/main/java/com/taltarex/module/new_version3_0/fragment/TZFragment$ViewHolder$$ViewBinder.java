/*
 * ButterKnife binder for TZFragment.ViewHolder. bind looks up recycler1, recycler2 and
 * llChooseDetail in the source view with findRequiredView, which fails when an id is missing, and
 * casts each into the holder field of the same name.
 */
package com.taltarex.module.new_version3_0.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class TZFragment$ViewHolder$$ViewBinder<T extends TZFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler1, "field 'recycler1'");
    target.recycler1 = finder.castView(view, R.id.recycler1, "field 'recycler1'");
    view = finder.findRequiredView(source, R.id.recycler2, "field 'recycler2'");
    target.recycler2 = finder.castView(view, R.id.recycler2, "field 'recycler2'");
    view = finder.findRequiredView(source, R.id.llChooseDetail, "field 'llChooseDetail'");
    target.llChooseDetail = finder.castView(view, R.id.llChooseDetail, "field 'llChooseDetail'");
  }

  /**
   * Nulls the same three fields so that the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.recycler1 = null;
    target.recycler2 = null;
    target.llChooseDetail = null;
  }
}

/*
 * Binds FragmentFind's single tvFind text view by id from the given source, failing if the id is
 * missing, and nulls it on unbind.
 */
package com.taltarex.module.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class FragmentFind$ViewHolder$$ViewBinder<T extends FragmentFind.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_find, "field 'tvFind'");
    target.tvFind = finder.castView(view, R.id.text_find, "field 'tvFind'");
  }

  @Override public void unbind(T target) {
    target.tvFind = null;
  }
}

/*
 * Finds the status spacer, back button and title text of a TitleCalljsActivity by id and assigns
 * them to its fields; unbind sets them back to null. A missing id makes findRequiredView fail with
 * a message naming the field.
 */
package com.taltarex.module.diy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class TitleCalljsActivity$$ViewBinder<T extends TitleCalljsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'returnBack'");
    target.returnBack = finder.castView(view, R.id.return_back, "field 'returnBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.viewStatue = null;
    target.returnBack = null;
    target.tvTitle = null;
  }
}

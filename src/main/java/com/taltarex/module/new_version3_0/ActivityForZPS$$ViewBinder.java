/*
 * Binds three views of the activity's layout to the activity's fields by resource id, and clears
 * them again on unbind. Each view is looked up as required and then cast to its field's type, so a
 * missing id or a wrong view type fails inside findRequiredView or castView. The quoted field name
 * is the label used in that error.
 */
package com.taltarex.module.new_version3_0;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityForZPS$$ViewBinder<T extends com.taltarex.module.new_version3_0.ActivityForZPS> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivFinish, "field 'ivFinish'");
    target.ivFinish = finder.castView(view, R.id.ivFinish, "field 'ivFinish'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds views from the layout after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ivFinish = null;
    target.tvTitle = null;
    target.layoutTitle = null;
  }
}

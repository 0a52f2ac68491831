/*
 * Binds the RecyclerView and the three title-bar views of MoreFontListActivity to its fields by
 * resource id, and clears them on unbind. Each view is fetched as required and cast to its field's
 * type, so a missing id or a mismatched type fails with the quoted field name. Unbinding sets all
 * four fields back to null.
 */
package com.taltarex.module.new_version3_0;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class MoreFontListActivity$$ViewBinder<T extends com.taltarex.module.new_version3_0.MoreFontListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.ivFinish, "field 'ivFinish'");
    target.ivFinish = finder.castView(view, R.id.ivFinish, "field 'ivFinish'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
  }

  /**
   * Clearing the fields drops the activity's references to the views of the unbound layout.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.ivFinish = null;
    target.tvTitle = null;
    target.layoutTitle = null;
  }
}

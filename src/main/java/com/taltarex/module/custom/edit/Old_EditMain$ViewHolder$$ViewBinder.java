/*
 * Looks up the three view fields of an Old_EditMain.ViewHolder by resource id through the
 * ButterKnife finder and casts each view to its field's type. unbind nulls the same three fields.
 */
package com.taltarex.module.custom.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class Old_EditMain$ViewHolder$$ViewBinder<T extends Old_EditMain.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched as a required view, so the finder raises an error naming the field if the
   * layout lacks it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_bg, "field 'layoutBg'");
    target.layoutBg = finder.castView(view, R.id.layout_bg, "field 'layoutBg'");
    view = finder.findRequiredView(source, R.id.edit_panel, "field 'editPanel'");
    target.editPanel = finder.castView(view, R.id.edit_panel, "field 'editPanel'");
    view = finder.findRequiredView(source, R.id.ivEditBg, "field 'ivEditBg'");
    target.ivEditBg = finder.castView(view, R.id.ivEditBg, "field 'ivEditBg'");
  }

  @Override public void unbind(T target) {
    target.layoutBg = null;
    target.editPanel = null;
    target.ivEditBg = null;
  }
}

/*
 * Fills the five title views and the content container of CustomOrderTitleLayout.ViewHolder by
 * resource id, and clears them on unbind. The holder's constructor reaches this class through
 * ButterKnife.bind. Each quoted field name is the label used in the error raised when its view is
 * not found.
 */
package com.taltarex.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class CustomOrderTitleLayout$ViewHolder$$ViewBinder<T extends com.taltarex.widgets.CustomOrderTitleLayout.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the title layout must hold all six ids or binding fails before
   * the holder is usable. Each found view is cast to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title_1, "field 'textTitle1'");
    target.textTitle1 = finder.castView(view, R.id.text_title_1, "field 'textTitle1'");
    view = finder.findRequiredView(source, R.id.text_title_2, "field 'textTitle2'");
    target.textTitle2 = finder.castView(view, R.id.text_title_2, "field 'textTitle2'");
    view = finder.findRequiredView(source, R.id.text_title_3, "field 'textTitle3'");
    target.textTitle3 = finder.castView(view, R.id.text_title_3, "field 'textTitle3'");
    view = finder.findRequiredView(source, R.id.text_title_4, "field 'textTitle4'");
    target.textTitle4 = finder.castView(view, R.id.text_title_4, "field 'textTitle4'");
    view = finder.findRequiredView(source, R.id.text_title_5, "field 'textTitle5'");
    target.textTitle5 = finder.castView(view, R.id.text_title_5, "field 'textTitle5'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  /**
   * Nulls all six fields set by bind, so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.textTitle1 = null;
    target.textTitle2 = null;
    target.textTitle3 = null;
    target.textTitle4 = null;
    target.textTitle5 = null;
    target.layoutContent = null;
  }
}

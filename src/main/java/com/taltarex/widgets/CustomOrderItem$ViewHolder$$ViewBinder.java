/*
 * Fills the six view fields of CustomOrderItem.ViewHolder from a view hierarchy and clears them
 * again. ButterKnife.bind(this, view) in that holder's constructor finds this class by its name
 * and calls bind. Each view is looked up by resource id, and the quoted field name is the text
 * ButterKnife puts in its error when that view is absent.
 */
package com.taltarex.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class CustomOrderItem$ViewHolder$$ViewBinder<T extends com.taltarex.widgets.CustomOrderItem.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast to the field's declared type. findRequiredView fails at once
   * if an id is missing from source, so all six ids must exist in the layout the holder is built
   * from.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_details, "field 'textDetails'");
    target.textDetails = finder.castView(view, R.id.text_details, "field 'textDetails'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'textCount'");
    target.textCount = finder.castView(view, R.id.text_count, "field 'textCount'");
    view = finder.findRequiredView(source, R.id.layout_menu_1, "field 'layoutMenu1'");
    target.layoutMenu1 = finder.castView(view, R.id.layout_menu_1, "field 'layoutMenu1'");
  }

  /**
   * Nulls the same six fields that bind set, so the holder no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.textName = null;
    target.textDetails = null;
    target.textPrice = null;
    target.textCount = null;
    target.layoutMenu1 = null;
  }
}

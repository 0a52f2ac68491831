/*
 * Fills a MenuText.ViewHolder with the eleven views it declares, and clears them again. bind looks
 * up each view by id in source and casts it to the field's type. unbind sets the same eleven
 * fields back to null so the holder stops referencing the views.
 */
package com.taltarex.module.tools.pretty.menus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.module.tools.pretty.utils.MenuTextSubView;
import com.taltarex.tenqu.R;

/**
 * ButterKnife.bind on a MenuText.ViewHolder finds this binder by its class name, so the name must
 * match the holder's binary name plus the $$ViewBinder suffix.
 */
public class MenuText$ViewHolder$$ViewBinder<T extends MenuText.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup, because each view is stored in its field straight
    // after the cast.
    View view;
    // findRequiredView fails with an error naming the quoted field when R.id.sub_view is absent,
    // instead of leaving subView null.
    view = (View) finder.findRequiredView(source, R.id.sub_view, "field 'subView'");
    // castView reports a wrong view class under the same field description, so a layout with
    // another type at this id fails at bind time.
    target.subView = (MenuTextSubView) finder.castView(view, R.id.sub_view, "field 'subView'");
    view = (View) finder.findRequiredView(source, R.id.draw_view, "field 'drawView'");
    target.drawView = (BaseDrawView) finder.castView(view, R.id.draw_view, "field 'drawView'");
    view = (View) finder.findRequiredView(source, R.id.image_new, "field 'imageNew'");
    target.imageNew = (ImageView) finder.castView(view, R.id.image_new, "field 'imageNew'");
    view = (View) finder.findRequiredView(source, R.id.text_new, "field 'textNew'");
    target.textNew = (TextView) finder.castView(view, R.id.text_new, "field 'textNew'");
    // The three layout* containers are the click targets that MenuText.bindEvent wires, so they
    // must bind before bindEvent runs.
    view = (View) finder.findRequiredView(source, R.id.layout_new, "field 'layoutNew'");
    target.layoutNew = (LinearLayout) finder.castView(view, R.id.layout_new, "field 'layoutNew'");
    view = (View) finder.findRequiredView(source, R.id.image_color, "field 'imageColor'");
    target.imageColor = (ImageView) finder.castView(view, R.id.image_color, "field 'imageColor'");
    view = (View) finder.findRequiredView(source, R.id.text_color, "field 'textColor'");
    target.textColor = (TextView) finder.castView(view, R.id.text_color, "field 'textColor'");
    view = (View) finder.findRequiredView(source, R.id.layout_color, "field 'layoutColor'");
    target.layoutColor = (LinearLayout) finder.castView(view, R.id.layout_color, "field 'layoutColor'");
    view = (View) finder.findRequiredView(source, R.id.image_style, "field 'imageStyle'");
    target.imageStyle = (ImageView) finder.castView(view, R.id.image_style, "field 'imageStyle'");
    view = (View) finder.findRequiredView(source, R.id.text_style, "field 'textStyle'");
    target.textStyle = (TextView) finder.castView(view, R.id.text_style, "field 'textStyle'");
    view = (View) finder.findRequiredView(source, R.id.layout_style, "field 'layoutStyle'");
    target.layoutStyle = (LinearLayout) finder.castView(view, R.id.layout_style, "field 'layoutStyle'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order; any field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.subView = null;
    target.drawView = null;
    target.imageNew = null;
    target.textNew = null;
    target.layoutNew = null;
    target.imageColor = null;
    target.textColor = null;
    target.layoutColor = null;
    target.imageStyle = null;
    target.textStyle = null;
    target.layoutStyle = null;
  }
}

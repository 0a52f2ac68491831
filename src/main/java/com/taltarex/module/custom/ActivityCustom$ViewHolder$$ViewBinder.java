/*
 * Binds the ten views of ActivityCustom.ViewHolder to their layout ids and releases them again.
 * bind looks each id up in source through the ButterKnife finder and casts the view to the field's
 * declared type. unbind nulls the same ten fields, so the holder stops referencing the views. bind
 * must run before any field is read, and every field is null again after unbind.
 */
package com.taltarex.module.custom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.module.custom.view.ViewSavePreview;
import com.taltarex.module.custom.view.ViewSelector;
import com.taltarex.tenqu.R;
import com.taltarex.widgets.SateTransLayout;

public class ActivityCustom$ViewHolder$$ViewBinder<T extends ActivityCustom.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and castView throws when the
    // view's class doesn't match the field. The quoted field name is the text used in that error,
    // so a layout without one of these ids fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.layout_btn_temp, "field 'layoutBtnTemp'");
    target.layoutBtnTemp = finder.castView(view, R.id.layout_btn_temp, "field 'layoutBtnTemp'");
    view = finder.findRequiredView(source, R.id.layout_btn_preview, "field 'layoutBtnPreview'");
    target.layoutBtnPreview = finder.castView(view, R.id.layout_btn_preview, "field 'layoutBtnPreview'");
    view = finder.findRequiredView(source, R.id.text_btn_add_cart, "field 'textBtnAddCart'");
    target.textBtnAddCart = finder.castView(view, R.id.text_btn_add_cart, "field 'textBtnAddCart'");
    view = finder.findRequiredView(source, R.id.text_btn_buy, "field 'textBtnBuy'");
    target.textBtnBuy = finder.castView(view, R.id.text_btn_buy, "field 'textBtnBuy'");
    view = finder.findRequiredView(source, R.id.view_save, "field 'viewSave'");
    target.viewSave = finder.castView(view, R.id.view_save, "field 'viewSave'");
    view = finder.findRequiredView(source, R.id.draw_view_preview, "field 'drawViewPreview'");
    target.drawViewPreview = finder.castView(view, R.id.draw_view_preview, "field 'drawViewPreview'");
    view = finder.findRequiredView(source, R.id.draw_view_selector, "field 'drawViewSelector'");
    target.drawViewSelector = finder.castView(view, R.id.draw_view_selector, "field 'drawViewSelector'");
    view = finder.findRequiredView(source, R.id.view_selector, "field 'viewSelector'");
    target.viewSelector = finder.castView(view, R.id.view_selector, "field 'viewSelector'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind; a field added to bind needs a matching null here or
    // the holder keeps that view alive.
    target.layoutContent = null;
    target.layoutBtnTemp = null;
    target.layoutBtnPreview = null;
    target.textBtnAddCart = null;
    target.textBtnBuy = null;
    target.viewSave = null;
    target.drawViewPreview = null;
    target.drawViewSelector = null;
    target.viewSelector = null;
    target.stateLayout = null;
  }
}

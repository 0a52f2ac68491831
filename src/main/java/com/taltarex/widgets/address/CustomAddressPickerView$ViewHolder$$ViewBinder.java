/*
 * Fills the picker ViewHolder's two button fields and three wheel fields from views found by id in
 * the source, and clears them again in unbind. ButterKnife.bind on the holder reaches this class
 * for the @Bind fields.
 */
package com.taltarex.widgets.address;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uq.utils.views.wheel.WheelView;
import com.taltarex.tenqu.R;

public class CustomAddressPickerView$ViewHolder$$ViewBinder<T extends CustomAddressPickerView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not present; the text passed names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.text_btn_cancel, "field 'textBtnCancel'");
    // castView casts the found view to the field's type, TextView here and WheelView for the
    // wheels.
    target.textBtnCancel = finder.castView(view, R.id.text_btn_cancel, "field 'textBtnCancel'");
    view = finder.findRequiredView(source, R.id.text_btn_submit, "field 'textBtnSubmit'");
    target.textBtnSubmit = finder.castView(view, R.id.text_btn_submit, "field 'textBtnSubmit'");
    view = finder.findRequiredView(source, R.id.wheel_1, "field 'wheel1'");
    target.wheel1 = finder.castView(view, R.id.wheel_1, "field 'wheel1'");
    view = finder.findRequiredView(source, R.id.wheel_2, "field 'wheel2'");
    target.wheel2 = finder.castView(view, R.id.wheel_2, "field 'wheel2'");
    view = finder.findRequiredView(source, R.id.wheel_3, "field 'wheel3'");
    target.wheel3 = finder.castView(view, R.id.wheel_3, "field 'wheel3'");
  }

  /**
   * Sets the same five fields to null, so the holder stops referring to the views.
   */
  @Override public void unbind(T target) {
    target.textBtnCancel = null;
    target.textBtnSubmit = null;
    target.wheel1 = null;
    target.wheel2 = null;
    target.wheel3 = null;
  }
}

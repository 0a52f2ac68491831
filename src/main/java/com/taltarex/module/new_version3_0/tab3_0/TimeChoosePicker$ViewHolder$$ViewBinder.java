/*
 * Fills the six public view fields of a TimeChoosePicker.ViewHolder from a view hierarchy, and
 * clears them again. bind looks up each id under source with findRequiredView and then uses
 * castView to give the field its declared type. unbind sets the same six fields back to null, so
 * the holder no longer keeps references to those views.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uq.utils.views.wheel.WheelView;
import com.taltarex.tenqu.R;

/**
 * Binds and unbinds the views of {@link TimeChoosePicker.ViewHolder}.
 *
 * @param <T> The view holder type that will be bound by this binder.
 */
public class TimeChoosePicker$ViewHolder$$ViewBinder<T extends TimeChoosePicker.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent under source, and the field description goes
    // into the message, so a layout missing any of these six ids cannot be bound.
    view = finder.findRequiredView(source, R.id.text_btn_cancel, "field 'textBtnCancel'");
    target.textBtnCancel = finder.castView(view, R.id.text_btn_cancel, "field 'textBtnCancel'");
    view = finder.findRequiredView(source, R.id.text_btn_submit, "field 'textBtnSubmit'");
    target.textBtnSubmit = finder.castView(view, R.id.text_btn_submit, "field 'textBtnSubmit'");
    view = finder.findRequiredView(source, R.id.wheel_1, "field 'wheel1'");
    target.wheel1 = finder.castView(view, R.id.wheel_1, "field 'wheel1'");
    view = finder.findRequiredView(source, R.id.wheel_2, "field 'wheel2'");
    target.wheel2 = finder.castView(view, R.id.wheel_2, "field 'wheel2'");
    view = finder.findRequiredView(source, R.id.wheel_3, "field 'wheel3'");
    target.wheel3 = finder.castView(view, R.id.wheel_3, "field 'wheel3'");
    view = finder.findRequiredView(source, R.id.rlTop, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rlTop, "field 'rlTop'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order; any view field added to
   * ViewHolder must be added to both methods.
   */
  @Override public void unbind(T target) {
    target.textBtnCancel = null;
    target.textBtnSubmit = null;
    target.wheel1 = null;
    target.wheel2 = null;
    target.wheel3 = null;
    target.rlTop = null;
  }
}

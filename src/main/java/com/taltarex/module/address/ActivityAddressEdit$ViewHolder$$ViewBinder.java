/*
 * Fills in and clears the view fields of ActivityAddressEdit.ViewHolder. bind looks up each view
 * by its resource id in source through the ButterKnife finder and stores it in the matching field
 * of target. unbind sets the same sixteen fields back to null, so the holder no longer keeps the
 * views. The two methods cover the same set of fields, so whatever bind fills, unbind releases.
 */
package com.taltarex.module.address;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityAddressEdit$ViewHolder$$ViewBinder<T extends ActivityAddressEdit.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any one of these ids makes binding
   * fail with an error naming the field from the description text, rather than leaving the field
   * null. The binder writes the fields directly, which works because ViewHolder declares them with
   * no access modifier and this class is in the same package.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the declared type of the field, here ImageView. If the
    // layout holds a different view type under this id, the cast fails and the description names
    // the field.
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
    target.textTitleBack = finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_del, "field 'textTitleDel'");
    target.textTitleDel = finder.castView(view, R.id.text_title_del, "field 'textTitleDel'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.edit_delivery_name, "field 'editDeliveryName'");
    target.editDeliveryName = finder.castView(view, R.id.edit_delivery_name, "field 'editDeliveryName'");
    view = finder.findRequiredView(source, R.id.edit_delivery_phone, "field 'editDeliveryPhone'");
    target.editDeliveryPhone = finder.castView(view, R.id.edit_delivery_phone, "field 'editDeliveryPhone'");
    view = finder.findRequiredView(source, R.id.text_delivery_address, "field 'textDeliveryAddress'");
    target.textDeliveryAddress = finder.castView(view, R.id.text_delivery_address, "field 'textDeliveryAddress'");
    view = finder.findRequiredView(source, R.id.edit_delivery_address_details, "field 'editDeliveryAddressDetails'");
    target.editDeliveryAddressDetails = finder.castView(view, R.id.edit_delivery_address_details, "field 'editDeliveryAddressDetails'");
    view = finder.findRequiredView(source, R.id.view_switcher, "field 'viewSwitcher'");
    target.viewSwitcher = finder.castView(view, R.id.view_switcher, "field 'viewSwitcher'");
    view = finder.findRequiredView(source, R.id.layout_default, "field 'layoutDefault'");
    target.layoutDefault = finder.castView(view, R.id.layout_default, "field 'layoutDefault'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, R.id.text_submit, "field 'textSubmit'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    target.layoutState = finder.castView(view, R.id.layout_state, "field 'layoutState'");
    view = finder.findRequiredView(source, R.id.view_address_picker, "field 'viewAddressPicker'");
    target.viewAddressPicker = finder.castView(view, R.id.view_address_picker, "field 'viewAddressPicker'");
    view = finder.findRequiredView(source, R.id.view_draw, "field 'viewDraw'");
    target.viewDraw = finder.castView(view, R.id.view_draw, "field 'viewDraw'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // viewStatue is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
  }

  /**
   * Clears every field that bind set, in the same order, so the holder keeps no view references
   * after the screen's views are gone.
   */
  @Override public void unbind(T target) {
    target.textTitleBack = null;
    target.textTitle = null;
    target.textTitleDel = null;
    target.layoutTitle = null;
    target.editDeliveryName = null;
    target.editDeliveryPhone = null;
    target.textDeliveryAddress = null;
    target.editDeliveryAddressDetails = null;
    target.viewSwitcher = null;
    target.layoutDefault = null;
    target.textSubmit = null;
    target.layoutState = null;
    target.viewAddressPicker = null;
    target.viewDraw = null;
    target.layoutContent = null;
    target.viewStatue = null;
  }
}

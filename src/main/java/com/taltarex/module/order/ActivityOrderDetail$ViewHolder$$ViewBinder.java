/*
 * Binds every view field of the order-detail screen's view holder. bind finds each required view
 * by its resource id in the given source, casts it to the field's declared type and stores it on
 * the target; unbind sets the same fields back to null. The Finder and the source come from
 * ButterKnife, which calls bind when the holder is created. Each lookup is required, so a missing
 * id stops binding at that point and the fields after it are never assigned.
 */
package com.taltarex.module.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.SateTransLayout;

/**
 * Generic over ViewHolder subtypes, so the one binder can fill the holder class or anything that
 * extends it, writing its package-visible fields directly.
 */
public class ActivityOrderDetail$ViewHolder$$ViewBinder<T extends ActivityOrderDetail.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable reused for every lookup: each pair of lines finds a view, then casts it
    // into its field.
    View view;
    // The quoted text names the field for the error ButterKnife raises when the id is absent from
    // the source or the view has the wrong type; it changes nothing about which view is found.
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
    target.textTitleBack = finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.layout_address_content, "field 'layoutAddressContent'");
    target.layoutAddressContent = finder.castView(view, R.id.layout_address_content, "field 'layoutAddressContent'");
    view = finder.findRequiredView(source, R.id.text_state, "field 'textState'");
    target.textState = finder.castView(view, R.id.text_state, "field 'textState'");
    view = finder.findRequiredView(source, R.id.layout_product_content, "field 'layoutProductContent'");
    target.layoutProductContent = finder.castView(view, R.id.layout_product_content, "field 'layoutProductContent'");
    view = finder.findRequiredView(source, R.id.text_pay_type, "field 'textPayType'");
    target.textPayType = finder.castView(view, R.id.text_pay_type, "field 'textPayType'");
    view = finder.findRequiredView(source, R.id.layout_pay_type, "field 'layoutPayType'");
    target.layoutPayType = finder.castView(view, R.id.layout_pay_type, "field 'layoutPayType'");
    // Shown later by updateInfs, which writes the paid amount here.
    view = finder.findRequiredView(source, R.id.text_order_price, "field 'textOrderPrice'");
    target.textOrderPrice = finder.castView(view, R.id.text_order_price, "field 'textOrderPrice'");
    // The buttons bound from here to text_btn_comment are the ones dealWithStatus later makes
    // visible according to the order status.
    view = finder.findRequiredView(source, R.id.text_btn_cancel, "field 'textBtnCancel'");
    target.textBtnCancel = finder.castView(view, R.id.text_btn_cancel, "field 'textBtnCancel'");
    view = finder.findRequiredView(source, R.id.text_btn_logistics, "field 'textBtnLogistics'");
    target.textBtnLogistics = finder.castView(view, R.id.text_btn_logistics, "field 'textBtnLogistics'");
    view = finder.findRequiredView(source, R.id.text_btn_confirm_receipt, "field 'textBtnConfirmReceipt'");
    target.textBtnConfirmReceipt = finder.castView(view, R.id.text_btn_confirm_receipt, "field 'textBtnConfirmReceipt'");
    view = finder.findRequiredView(source, R.id.text_btn_delete, "field 'textBtnDelete'");
    target.textBtnDelete = finder.castView(view, R.id.text_btn_delete, "field 'textBtnDelete'");
    view = finder.findRequiredView(source, R.id.text_btn_pay, "field 'textBtnPay'");
    target.textBtnPay = finder.castView(view, R.id.text_btn_pay, "field 'textBtnPay'");
    view = finder.findRequiredView(source, R.id.text_btn_comment, "field 'textBtnComment'");
    target.textBtnComment = finder.castView(view, R.id.text_btn_comment, "field 'textBtnComment'");
    view = finder.findRequiredView(source, R.id.text_orderno, "field 'textOrderno'");
    target.textOrderno = finder.castView(view, R.id.text_orderno, "field 'textOrderno'");
    view = finder.findRequiredView(source, R.id.layout_order, "field 'layoutOrder'");
    target.layoutOrder = finder.castView(view, R.id.layout_order, "field 'layoutOrder'");
    // The loading, content and offline states of the screen are switched through this layout, so
    // it must exist before any request starts.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    // viewStatue is declared as a plain View, so it is stored without castView and no type check
    // is made.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    // The three price rows bound here and below receive the formatted order amount, freight and
    // discount from the detail request.
    view = finder.findRequiredView(source, R.id.tv_CurrentPrices, "field 'tvCurrentPrices'");
    target.tvCurrentPrices = finder.castView(view, R.id.tv_CurrentPrices, "field 'tvCurrentPrices'");
    view = finder.findRequiredView(source, R.id.tv_Freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_Freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    // From here on the field names differ from the ids (text_btn_add_cart becomes tv_add_cart);
    // the description string carries the field name, not the id.
    view = finder.findRequiredView(source, R.id.text_btn_add_cart, "field 'tv_add_cart'");
    target.tv_add_cart = finder.castView(view, R.id.text_btn_add_cart, "field 'tv_add_cart'");
    view = finder.findRequiredView(source, R.id.text_btn_remind, "field 'tv_remind'");
    target.tv_remind = finder.castView(view, R.id.text_btn_remind, "field 'tv_remind'");
    view = finder.findRequiredView(source, R.id.text_btn_contact_server, "field 'tv_contact_server'");
    target.tv_contact_server = finder.castView(view, R.id.text_btn_contact_server, "field 'tv_contact_server'");
    // statu_img only gets an image for some status codes, set in dealWithStatus.
    view = finder.findRequiredView(source, R.id.statu_img, "field 'statu_img'");
    target.statu_img = finder.castView(view, R.id.statu_img, "field 'statu_img'");
    view = finder.findRequiredView(source, R.id.tv_statu, "field 'tv_statu'");
    target.tv_statu = finder.castView(view, R.id.tv_statu, "field 'tv_statu'");
    view = finder.findRequiredView(source, R.id.tv_station, "field 'tv_station'");
    target.tv_station = finder.castView(view, R.id.tv_station, "field 'tv_station'");
    view = finder.findRequiredView(source, R.id.tv_buytime, "field 'tv_buytime'");
    target.tv_buytime = finder.castView(view, R.id.tv_buytime, "field 'tv_buytime'");
  }

  /**
   * Clears exactly the 33 fields bind assigned, in the same order, releasing the references to the
   * views; any code that reads the holder after this gets null for every field.
   */
  @Override public void unbind(T target) {
    target.textTitleBack = null;
    target.textTitle = null;
    target.layoutTitle = null;
    target.textName = null;
    target.textAddress = null;
    target.textPhone = null;
    target.layoutAddress = null;
    target.layoutAddressContent = null;
    target.textState = null;
    target.layoutProductContent = null;
    target.textPayType = null;
    target.layoutPayType = null;
    target.textOrderPrice = null;
    target.textBtnCancel = null;
    target.textBtnLogistics = null;
    target.textBtnConfirmReceipt = null;
    target.textBtnDelete = null;
    target.textBtnPay = null;
    target.textBtnComment = null;
    target.textOrderno = null;
    target.layoutOrder = null;
    target.stateLayout = null;
    target.viewStatue = null;
    target.tvCurrentPrices = null;
    target.tvFreight = null;
    target.tvDiscount = null;
    target.tv_add_cart = null;
    target.tv_remind = null;
    target.tv_contact_server = null;
    target.statu_img = null;
    target.tv_statu = null;
    target.tv_station = null;
    target.tv_buytime = null;
  }
}

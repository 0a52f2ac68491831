/*
 * Connects each view field of the order-confirm screen's ViewHolder to the widget with the
 * matching layout id, and clears those fields again. bind walks 29 ids in a fixed order. For each
 * id it asks the ButterKnife finder for the view inside source, casts that view to the field's
 * widget type and stores it on target. unbind sets the same 29 fields back to null, so the holder
 * no longer holds those views. Callers must bind before reading any field, and every field reads
 * null after unbind.
 */
package com.taltarex.module.order.confirm;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.CustomProductNumberPicker;
import com.taltarex.widgets.SateTransLayout;

/**
 * T is bounded by ActivityOrderConfirmSingle.ViewHolder so the binder can assign that holder's
 * package-private widget fields directly. It sits in the same package as the holder, which that
 * field access needs.
 */
public class ActivityOrderConfirmSingle$ViewHolder$$ViewBinder<T extends ActivityOrderConfirmSingle.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is needed only until it is cast
        // and stored.
        View view;
        // The back control is bound as an ImageView, so the layout's view with this id must be an
        // ImageView or a subclass of it.
        view = (View) finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
        target.textTitleBack = (ImageView) finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = (View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = (RelativeLayout) finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = (View) finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = (TextView) finder.castView(view, R.id.text_name, "field 'textName'");
        view = (View) finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
        target.textAddress = (TextView) finder.castView(view, R.id.text_address, "field 'textAddress'");
        view = (View) finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
        target.textPhone = (TextView) finder.castView(view, R.id.text_phone, "field 'textPhone'");
        view = (View) finder.findRequiredView(source, R.id.image_arr_1, "field 'imageArr1'");
        target.imageArr1 = (ImageView) finder.castView(view, R.id.image_arr_1, "field 'imageArr1'");
        view = (View) finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
        target.layoutAddress = (RelativeLayout) finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
        view = (View) finder.findRequiredView(source, R.id.text_no_address_inf, "field 'textNoAddressInf'");
        target.textNoAddressInf = (TextView) finder.castView(view, R.id.text_no_address_inf, "field 'textNoAddressInf'");
        view = (View) finder.findRequiredView(source, R.id.layout_noaddress, "field 'layoutNoaddress'");
        target.layoutNoaddress = (RelativeLayout) finder.castView(view, R.id.layout_noaddress, "field 'layoutNoaddress'");
        // The address area is a FrameLayout that holds both the address row and the no-address
        // row. The activity shows one of the two at a time.
        view = (View) finder.findRequiredView(source, R.id.layout_address_content, "field 'layoutAddressContent'");
        target.layoutAddressContent = (FrameLayout) finder.castView(view, R.id.layout_address_content, "field 'layoutAddressContent'");
        view = (View) finder.findRequiredView(source, R.id.text_inf, "field 'textInf'");
        target.textInf = (TextView) finder.castView(view, R.id.text_inf, "field 'textInf'");
        view = (View) finder.findRequiredView(source, R.id.layout_product_content, "field 'layoutProductContent'");
        target.layoutProductContent = (LinearLayout) finder.castView(view, R.id.layout_product_content, "field 'layoutProductContent'");
        // The quantity picker is a project widget, so the layout must declare
        // CustomProductNumberPicker, or a subclass, under this id for the cast to pass.
        view = (View) finder.findRequiredView(source, R.id.number_picker, "field 'numberPicker'");
        target.numberPicker = (CustomProductNumberPicker) finder.castView(view, R.id.number_picker, "field 'numberPicker'");
        view = (View) finder.findRequiredView(source, R.id.layout_number, "field 'layoutNumber'");
        target.layoutNumber = (RelativeLayout) finder.castView(view, R.id.layout_number, "field 'layoutNumber'");
        view = (View) finder.findRequiredView(source, R.id.text_delivery, "field 'textDelivery'");
        target.textDelivery = (TextView) finder.castView(view, R.id.text_delivery, "field 'textDelivery'");
        view = (View) finder.findRequiredView(source, R.id.layout_delivery, "field 'layoutDelivery'");
        target.layoutDelivery = (RelativeLayout) finder.castView(view, R.id.layout_delivery, "field 'layoutDelivery'");
        view = (View) finder.findRequiredView(source, R.id.text_ads, "field 'textAds'");
        target.textAds = (TextView) finder.castView(view, R.id.text_ads, "field 'textAds'");
        view = (View) finder.findRequiredView(source, R.id.image_arr_3, "field 'imageArr3'");
        target.imageArr3 = (ImageView) finder.castView(view, R.id.image_arr_3, "field 'imageArr3'");
        view = (View) finder.findRequiredView(source, R.id.text_coupon, "field 'textCoupon'");
        target.textCoupon = (TextView) finder.castView(view, R.id.text_coupon, "field 'textCoupon'");
        view = (View) finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'");
        target.layoutCoupon = (RelativeLayout) finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'");
        // The two payment switches are CustomCheckImageView instances. The activity reads their
        // selected state to choose the payment id.
        view = (View) finder.findRequiredView(source, R.id.switcher_wechat, "field 'switcherWechat'");
        target.switcherWechat = (CustomCheckImageView) finder.castView(view, R.id.switcher_wechat, "field 'switcherWechat'");
        view = (View) finder.findRequiredView(source, R.id.layout_wechatpay, "field 'layoutWechatpay'");
        target.layoutWechatpay = (LinearLayout) finder.castView(view, R.id.layout_wechatpay, "field 'layoutWechatpay'");
        view = (View) finder.findRequiredView(source, R.id.switcher_alipay, "field 'switcherAlipay'");
        target.switcherAlipay = (CustomCheckImageView) finder.castView(view, R.id.switcher_alipay, "field 'switcherAlipay'");
        view = (View) finder.findRequiredView(source, R.id.layout_alipay, "field 'layoutAlipay'");
        target.layoutAlipay = (LinearLayout) finder.castView(view, R.id.layout_alipay, "field 'layoutAlipay'");
        view = (View) finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
        target.textPrice = (TextView) finder.castView(view, R.id.text_price, "field 'textPrice'");
        view = (View) finder.findRequiredView(source, R.id.text_price_inf, "field 'textPriceInf'");
        target.textPriceInf = (TextView) finder.castView(view, R.id.text_price_inf, "field 'textPriceInf'");
        view = (View) finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
        target.textSubmit = (TextView) finder.castView(view, R.id.text_submit, "field 'textSubmit'");
        // The state layout is bound last. The activity uses it to switch between progress, content
        // and offline views, so it must exist before any request runs.
        view = (View) finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = (SateTransLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    }

    @Override
    public void unbind(T target) {
        target.textTitleBack = null;
        target.textTitle = null;
        target.layoutTitle = null;
        target.textName = null;
        target.textAddress = null;
        target.textPhone = null;
        target.imageArr1 = null;
        target.layoutAddress = null;
        target.textNoAddressInf = null;
        target.layoutNoaddress = null;
        target.layoutAddressContent = null;
        target.textInf = null;
        target.layoutProductContent = null;
        target.numberPicker = null;
        target.layoutNumber = null;
        target.textDelivery = null;
        target.layoutDelivery = null;
        target.textAds = null;
        target.imageArr3 = null;
        target.textCoupon = null;
        target.layoutCoupon = null;
        target.switcherWechat = null;
        target.layoutWechatpay = null;
        target.switcherAlipay = null;
        target.layoutAlipay = null;
        target.textPrice = null;
        target.textPriceInf = null;
        target.textSubmit = null;
        target.stateLayout = null;
    }
}

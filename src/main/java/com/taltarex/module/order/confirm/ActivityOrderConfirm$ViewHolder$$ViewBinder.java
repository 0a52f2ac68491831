/*
 * Copies view references from the activity's layout into the fields of
 * ActivityOrderConfirm.ViewHolder, and clears them again later. bind looks up each id in the
 * source through the finder. It casts the found view to the field's declared type and stores it in
 * the target. unbind sets the same fields back to null. Both methods cover the same twenty-eight
 * fields, so a field added to the holder needs a lookup in bind and a matching null assignment in
 * unbind.
 */
package com.taltarex.module.order.confirm;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

/**
 * The type parameter is bounded to the holder so the assignments below compile against its
 * package-private fields; that access also requires this class to stay in the holder's package.
 */
public class ActivityOrderConfirm$ViewHolder$$ViewBinder<T extends ActivityOrderConfirm.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so no field is optional: an id missing from the source
     * layout stops binding with an error that carries the quoted field description. The source is
     * the object handed to ButterKnife, which is the activity passed to the holder's constructor.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single variable is reused for every lookup; it only carries the found view to the cast
        // on the following line.
        View view;
        // The quoted description appears only in error messages and names the holder field being
        // filled.
        view = (View) finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
        // castView fails if the view under this id is not an ImageView, so the layout and the
        // field type must agree.
        target.textTitleBack = (android.widget.ImageView) finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = (android.widget.TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = (View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = (android.widget.RelativeLayout) finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = (View) finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = (android.widget.TextView) finder.castView(view, R.id.text_name, "field 'textName'");
        view = (View) finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
        target.textAddress = (android.widget.TextView) finder.castView(view, R.id.text_address, "field 'textAddress'");
        view = (View) finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
        target.textPhone = (android.widget.TextView) finder.castView(view, R.id.text_phone, "field 'textPhone'");
        view = (View) finder.findRequiredView(source, R.id.image_arr_1, "field 'imageArr1'");
        target.imageArr1 = (android.widget.ImageView) finder.castView(view, R.id.image_arr_1, "field 'imageArr1'");
        view = (View) finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
        target.layoutAddress = (android.widget.RelativeLayout) finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
        view = (View) finder.findRequiredView(source, R.id.text_no_address_inf, "field 'textNoAddressInf'");
        target.textNoAddressInf = (android.widget.TextView) finder.castView(view, R.id.text_no_address_inf, "field 'textNoAddressInf'");
        view = (View) finder.findRequiredView(source, R.id.layout_noaddress, "field 'layoutNoaddress'");
        target.layoutNoaddress = (android.widget.RelativeLayout) finder.castView(view, R.id.layout_noaddress, "field 'layoutNoaddress'");
        view = (View) finder.findRequiredView(source, R.id.text_number, "field 'textNumber'");
        target.textNumber = (android.widget.TextView) finder.castView(view, R.id.text_number, "field 'textNumber'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        // The field is the support-library RecyclerView, so the layout must use that widget under
        // this id or the cast fails.
        target.recyclerView = (android.support.v7.widget.RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.image_arr_2, "field 'imageArr2'");
        target.imageArr2 = (android.widget.ImageView) finder.castView(view, R.id.image_arr_2, "field 'imageArr2'");
        view = (View) finder.findRequiredView(source, R.id.layout_thumb, "field 'layoutThumb'");
        target.layoutThumb = (android.widget.LinearLayout) finder.castView(view, R.id.layout_thumb, "field 'layoutThumb'");
        view = (View) finder.findRequiredView(source, R.id.text_delivery, "field 'textDelivery'");
        target.textDelivery = (android.widget.TextView) finder.castView(view, R.id.text_delivery, "field 'textDelivery'");
        view = (View) finder.findRequiredView(source, R.id.layout_delivery, "field 'layoutDelivery'");
        target.layoutDelivery = (android.widget.RelativeLayout) finder.castView(view, R.id.layout_delivery, "field 'layoutDelivery'");
        view = (View) finder.findRequiredView(source, R.id.text_ads, "field 'textAds'");
        target.textAds = (android.widget.TextView) finder.castView(view, R.id.text_ads, "field 'textAds'");
        view = (View) finder.findRequiredView(source, R.id.text_coupon, "field 'textCoupon'");
        target.textCoupon = (android.widget.TextView) finder.castView(view, R.id.text_coupon, "field 'textCoupon'");
        view = (View) finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'");
        target.layoutCoupon = (android.widget.RelativeLayout) finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'");
        view = (View) finder.findRequiredView(source, R.id.switcher_wechat, "field 'switcherWechat'");
        // Both payment switchers are the custom check view; their selection state later decides
        // the payment id sent with the order.
        target.switcherWechat = (com.taltarex.widgets.CustomCheckImageView) finder.castView(view, R.id.switcher_wechat, "field 'switcherWechat'");
        view = (View) finder.findRequiredView(source, R.id.layout_wechatpay, "field 'layoutWechatpay'");
        target.layoutWechatpay = (android.widget.LinearLayout) finder.castView(view, R.id.layout_wechatpay, "field 'layoutWechatpay'");
        view = (View) finder.findRequiredView(source, R.id.switcher_alipay, "field 'switcherAlipay'");
        target.switcherAlipay = (com.taltarex.widgets.CustomCheckImageView) finder.castView(view, R.id.switcher_alipay, "field 'switcherAlipay'");
        view = (View) finder.findRequiredView(source, R.id.layout_alipay, "field 'layoutAlipay'");
        target.layoutAlipay = (android.widget.LinearLayout) finder.castView(view, R.id.layout_alipay, "field 'layoutAlipay'");
        view = (View) finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
        target.textPrice = (android.widget.TextView) finder.castView(view, R.id.text_price, "field 'textPrice'");
        view = (View) finder.findRequiredView(source, R.id.text_price_inf, "field 'textPriceInf'");
        target.textPriceInf = (android.widget.TextView) finder.castView(view, R.id.text_price_inf, "field 'textPriceInf'");
        view = (View) finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
        target.textSubmit = (android.widget.TextView) finder.castView(view, R.id.text_submit, "field 'textSubmit'");
        view = (View) finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        // The state layout switches between progress and content while the activity's requests
        // run.
        target.stateLayout = (com.taltarex.widgets.SateTransLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
        view = (View) finder.findRequiredView(source, R.id.layout_address_content, "field 'layoutAddressContent'");
        // This is the last binding; bind and unbind must list the same fields, so a new holder
        // field is added in both methods.
        target.layoutAddressContent = (android.widget.FrameLayout) finder.castView(view, R.id.layout_address_content, "field 'layoutAddressContent'");
    }

    /**
     * Releases every view reference, so the holder stops pointing at the views after unbinding;
     * listeners already set on those views are not removed here.
     */
    public void unbind(T target) {
        // Fields are nulled in the same order they were bound, one per bound field.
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
        target.textNumber = null;
        target.recyclerView = null;
        target.imageArr2 = null;
        target.layoutThumb = null;
        target.textDelivery = null;
        target.layoutDelivery = null;
        target.textAds = null;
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
        target.layoutAddressContent = null;
    }
}

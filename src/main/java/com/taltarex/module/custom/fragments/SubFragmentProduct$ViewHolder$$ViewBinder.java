/*
 * Fills every view field of a SubFragmentProduct.ViewHolder from its layout and clears those
 * fields again. bind looks up each id in the source through the ButterKnife finder and casts the
 * view to the type of the field it is stored in. unbind sets the same fields back to null so the
 * holder stops referring to the views. bind must run before any field is read. After unbind the
 * fields stay null until bind is called again.
 */
package com.taltarex.module.custom.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class SubFragmentProduct$ViewHolder$$ViewBinder<T extends SubFragmentProduct.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds one required view by id, then casts it to the field's declared
   * type. The quoted field name only serves to name the field in the error raised when the view is
   * missing or of the wrong type. Fifteen fields are bound, in the order the holder declares them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, since every view is stored in its field straight
    // after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.image_name, "field 'imageName'");
    target.imageName = finder.castView(view, R.id.image_name, "field 'imageName'");
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layoutName'");
    target.layoutName = finder.castView(view, R.id.layout_name, "field 'layoutName'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_price_original, "field 'textPriceOriginal'");
    target.textPriceOriginal = finder.castView(view, R.id.text_price_original, "field 'textPriceOriginal'");
    view = finder.findRequiredView(source, R.id.text_translate_fee, "field 'textTranslateFee'");
    target.textTranslateFee = finder.castView(view, R.id.text_translate_fee, "field 'textTranslateFee'");
    view = finder.findRequiredView(source, R.id.layout_price, "field 'layoutPrice'");
    target.layoutPrice = finder.castView(view, R.id.layout_price, "field 'layoutPrice'");
    view = finder.findRequiredView(source, R.id.text_selected_inf, "field 'textSelectedInf'");
    target.textSelectedInf = finder.castView(view, R.id.text_selected_inf, "field 'textSelectedInf'");
    view = finder.findRequiredView(source, R.id.image_selected_inf, "field 'imageSelectedInf'");
    target.imageSelectedInf = finder.castView(view, R.id.image_selected_inf, "field 'imageSelectedInf'");
    view = finder.findRequiredView(source, R.id.layout_selected_inf, "field 'layoutSelectedInf'");
    target.layoutSelectedInf = finder.castView(view, R.id.layout_selected_inf, "field 'layoutSelectedInf'");
    // The view with this id must be an Old_EditMain, because that is the declared type of
    // layoutCustomPanel; any other view class makes the cast fail here.
    view = finder.findRequiredView(source, R.id.layout_custom_panel, "field 'layoutCustomPanel'");
    target.layoutCustomPanel = finder.castView(view, R.id.layout_custom_panel, "field 'layoutCustomPanel'");
    view = finder.findRequiredView(source, R.id.text_ads, "field 'textAds'");
    target.textAds = finder.castView(view, R.id.text_ads, "field 'textAds'");
    view = finder.findRequiredView(source, R.id.layout_ads, "field 'layoutAds'");
    target.layoutAds = finder.castView(view, R.id.layout_ads, "field 'layoutAds'");
    view = finder.findRequiredView(source, R.id.image_panel, "field 'imagePanel'");
    target.imagePanel = finder.castView(view, R.id.image_panel, "field 'imagePanel'");
  }

  /**
   * Clears exactly the fifteen fields that bind filled, so the holder no longer holds the views
   * once the layout is discarded.
   */
  @Override public void unbind(T target) {
    target.layoutContent = null;
    target.textName = null;
    target.imageName = null;
    target.layoutName = null;
    target.textPrice = null;
    target.textPriceOriginal = null;
    target.textTranslateFee = null;
    target.layoutPrice = null;
    target.textSelectedInf = null;
    target.imageSelectedInf = null;
    target.layoutSelectedInf = null;
    target.layoutCustomPanel = null;
    target.textAds = null;
    target.layoutAds = null;
    target.imagePanel = null;
  }
}

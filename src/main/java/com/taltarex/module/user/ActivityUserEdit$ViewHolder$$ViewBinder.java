/*
 * Connects the fields of the activity's ViewHolder to views in an inflated layout and later
 * releases them. bind looks up each view by resource ID in the given source through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the target. unbind
 * sets the same twenty-one fields back to null. bind has to run before any code reads the fields,
 * and after unbind every field read gives null.
 */
package com.taltarex.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomRoundImageView;
import com.taltarex.widgets.cropView.RelativeCropView;
import com.taltarex.widgets.cropView.ScaleRotateImageView;

/**
 * The type bound T lets the same binder fill the ViewHolder or any subclass of it, and
 * ButterKnife.bind locates this class by the name it builds from the holder's class name.
 */
public class ActivityUserEdit$ViewHolder$$ViewBinder<T extends ActivityUserEdit.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is cast and stored on the
    // target before the next lookup overwrites it.
    View view;
    // findRequiredView fails with an error quoting the description string if the ID is absent from
    // source, so every one of these views must exist in the layout; castView then converts to the
    // field's declared type, here ImageView, and reports the same description on a type mismatch.
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
    target.textTitleBack = finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.image_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.image_icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.layout_change_icon, "field 'layoutChangeIcon'");
    target.layoutChangeIcon = finder.castView(view, R.id.layout_change_icon, "field 'layoutChangeIcon'");
    view = finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
    target.textSex = finder.castView(view, R.id.text_sex, "field 'textSex'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.text_LoginOut, "field 'textLoginOut'");
    target.textLoginOut = finder.castView(view, R.id.text_LoginOut, "field 'textLoginOut'");
    view = finder.findRequiredView(source, R.id.relative_bg, "field 'relativeBg'");
    target.relativeBg = finder.castView(view, R.id.relative_bg, "field 'relativeBg'");
    // The field name in the description differs from the ID; the description only feeds error
    // messages, while the ID alone decides which view is found.
    view = finder.findRequiredView(source, R.id.relativeCropView, "field 'mRelativeCropView'");
    target.mRelativeCropView = finder.castView(view, R.id.relativeCropView, "field 'mRelativeCropView'");
    view = finder.findRequiredView(source, R.id.scaleImage, "field 'scaleImage'");
    target.scaleImage = finder.castView(view, R.id.scaleImage, "field 'scaleImage'");
    view = finder.findRequiredView(source, R.id.btn_clipView, "field 'btn_ClipView'");
    target.btn_ClipView = finder.castView(view, R.id.btn_clipView, "field 'btn_ClipView'");
    view = finder.findRequiredView(source, R.id.linear_opearting, "field 'linearOpearting'");
    target.linearOpearting = finder.castView(view, R.id.linear_opearting, "field 'linearOpearting'");
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btn_Cancle'");
    target.btn_Cancle = finder.castView(view, R.id.btn_cancle, "field 'btn_Cancle'");
    view = finder.findRequiredView(source, R.id.lienar_QRCode, "field 'linearQRCode'");
    target.linearQRCode = finder.castView(view, R.id.lienar_QRCode, "field 'linearQRCode'");
    view = finder.findRequiredView(source, R.id.layout_bind_phone, "field 'layoutBindPhone'");
    target.layoutBindPhone = finder.castView(view, R.id.layout_bind_phone, "field 'layoutBindPhone'");
    view = finder.findRequiredView(source, R.id.linear_Sex, "field 'linearSex'");
    target.linearSex = finder.castView(view, R.id.linear_Sex, "field 'linearSex'");
    view = finder.findRequiredView(source, R.id.linear_Nikename, "field 'linearNikename'");
    target.linearNikename = finder.castView(view, R.id.linear_Nikename, "field 'linearNikename'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_bindPhone, "field 'tvBindPhone'");
    target.tvBindPhone = finder.castView(view, R.id.tv_bindPhone, "field 'tvBindPhone'");
    // viewStatue is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference stops the holder from pointing at the layout's views once the
    // binding ends, so none of these fields may be read after this.
    target.textTitleBack = null;
    target.textTitle = null;
    target.layoutTitle = null;
    target.imageIcon = null;
    target.layoutChangeIcon = null;
    target.textSex = null;
    target.editPhone = null;
    target.textLoginOut = null;
    target.relativeBg = null;
    target.mRelativeCropView = null;
    target.scaleImage = null;
    target.btn_ClipView = null;
    target.linearOpearting = null;
    target.btn_Cancle = null;
    target.linearQRCode = null;
    target.layoutBindPhone = null;
    target.linearSex = null;
    target.linearNikename = null;
    target.tvUserName = null;
    target.tvBindPhone = null;
    target.viewStatue = null;
  }
}

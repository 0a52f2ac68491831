/*
 * Connects the fields of ActivityBindPhone.ViewHolder to views found in a source by resource id,
 * and clears them again. bind looks up each required view, casts it to the field's declared type
 * and stores it. The quoted field name is passed along so the finder can name the field in its
 * error message. unbind sets the same six fields back to null.
 */
package com.taltarex.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityBindPhone$ViewHolder$$ViewBinder<T extends ActivityBindPhone.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'iv_Back'");
    target.iv_Back = finder.castView(view, R.id.text_title_back, "field 'iv_Back'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_ver, "field 'editVer'");
    target.editVer = finder.castView(view, R.id.edit_ver, "field 'editVer'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'textCount'");
    target.textCount = finder.castView(view, R.id.text_count, "field 'textCount'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.text_submit, "field 'btnSubmit'");
    // viewStatue is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
  }

  /**
   * unbind must clear every field that bind set; any field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.iv_Back = null;
    target.editPhone = null;
    target.editVer = null;
    target.textCount = null;
    target.btnSubmit = null;
    target.viewStatue = null;
  }
}

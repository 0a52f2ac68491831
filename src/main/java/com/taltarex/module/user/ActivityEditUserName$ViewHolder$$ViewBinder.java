/*
 * Connects the fields of ActivityEditUserName.ViewHolder to views found in a source by resource
 * id, and clears them again. Each required view is looked up, cast to the field's type and stored.
 * The quoted field name is passed along for the finder's error message. unbind sets the same six
 * fields back to null.
 */
package com.taltarex.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityEditUserName$ViewHolder$$ViewBinder<T extends ActivityEditUserName.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_Save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_Save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.et_userName, "field 'editUserName'");
    target.editUserName = finder.castView(view, R.id.et_userName, "field 'editUserName'");
    view = finder.findRequiredView(source, R.id.iv_delete_text, "field 'ivDeleteText'");
    target.ivDeleteText = finder.castView(view, R.id.iv_delete_text, "field 'ivDeleteText'");
    // The field linearBlank is bound to the id spelled lienar_blank, so the layout must use that
    // exact spelling.
    view = finder.findRequiredView(source, R.id.lienar_blank, "field 'linearBlank'");
    target.linearBlank = finder.castView(view, R.id.lienar_blank, "field 'linearBlank'");
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    // viewStatue is a plain View and needs no cast.
    target.viewStatue = view;
  }

  /**
   * Clears every field that bind set.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvSave = null;
    target.editUserName = null;
    target.ivDeleteText = null;
    target.linearBlank = null;
    target.viewStatue = null;
  }
}

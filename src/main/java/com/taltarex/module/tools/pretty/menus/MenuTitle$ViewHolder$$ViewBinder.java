/*
 * Fills the five views of a MenuTitle.ViewHolder by id and clears them again. bind looks up each
 * required view in source and casts it to its field type, and unbind nulls the same five fields.
 */
package com.taltarex.module.tools.pretty.menus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class MenuTitle$ViewHolder$$ViewBinder<T extends MenuTitle.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // A missing R.id.image_back fails here with a message naming 'imageBack', so every title id
    // must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = (ImageView) finder.castView(view, R.id.image_back, "field 'imageBack'");
    view = (View) finder.findRequiredView(source, R.id.text_cancel, "field 'textCancel'");
    target.textCancel = (TextView) finder.castView(view, R.id.text_cancel, "field 'textCancel'");
    view = (View) finder.findRequiredView(source, R.id.text_edit, "field 'textEdit'");
    target.textEdit = (TextView) finder.castView(view, R.id.text_edit, "field 'textEdit'");
    view = (View) finder.findRequiredView(source, R.id.text_save, "field 'textSave'");
    target.textSave = (TextView) finder.castView(view, R.id.text_save, "field 'textSave'");
    view = (View) finder.findRequiredView(source, R.id.text_confirm, "field 'textConfirm'");
    target.textConfirm = (TextView) finder.castView(view, R.id.text_confirm, "field 'textConfirm'");
  }

  /**
   * Clears exactly the fields bind assigned, so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.imageBack = null;
    target.textCancel = null;
    target.textEdit = null;
    target.textSave = null;
    target.textConfirm = null;
  }
}

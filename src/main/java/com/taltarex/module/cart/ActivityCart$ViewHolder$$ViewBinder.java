/*
 * Looks up the content frame, back image and image preview of ActivityCart's ViewHolder by id in
 * the source, casts each to its field type and stores it. unbind sets the same three fields to
 * null.
 */
package com.taltarex.module.cart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomImagePerview;

public class ActivityCart$ViewHolder$$ViewBinder<T extends ActivityCart.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    // castView fails, naming the quoted field, when the found view is not of the field's type,
    // e.g. if layout_content were not a FrameLayout.
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.view_image_preview, "field 'viewImagePreview'");
    target.viewImagePreview = finder.castView(view, R.id.view_image_preview, "field 'viewImagePreview'");
  }

  @Override public void unbind(T target) {
    target.layoutContent = null;
    target.imageBack = null;
    target.viewImagePreview = null;
  }
}

/*
 * Butter Knife binder for ViewSelectorTitile.ViewHolder. In bind, each of the thirteen holder
 * fields is filled by looking up its view by resource ID in the source and casting it to the
 * field's type. In unbind, the same thirteen fields are set back to null. The holder's constructor
 * reaches this class through ButterKnife.bind, so the fields are usable as soon as a ViewHolder
 * exists.
 */
package com.taltarex.module.new_version3_0.utils.TextureSelect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomProductNumberPicker;
import com.taltarex.widgets.SateTransLayout;

/**
 * The type bound lets one binder serve ViewSelectorTitile.ViewHolder and any subclass of it, while
 * still writing to its package-visible fields directly.
 */
public class ViewSelectorTitile$ViewHolder$$ViewBinder<T extends ViewSelectorTitile.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Butter Knife's findRequiredView fails with an exception when an ID is absent from the source
   * layout, and the quoted field description goes into that message. A layout missing any of these
   * IDs therefore stops binding at that line.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair looks up the view and then casts it into the field. castView also gets the ID and
    // description so that a wrong widget type in the layout reports which field it was meant for.
    view = finder.findRequiredView(source, R.id.image_main, "field 'imageMain'");
    target.imageMain = finder.castView(view, R.id.image_main, "field 'imageMain'");
    view = finder.findRequiredView(source, R.id.image_main0, "field 'image_main0'");
    target.image_main0 = finder.castView(view, R.id.image_main0, "field 'image_main0'");
    view = finder.findRequiredView(source, R.id.image_top, "field 'image_top'");
    target.image_top = finder.castView(view, R.id.image_top, "field 'image_top'");
    view = finder.findRequiredView(source, R.id.flImgs, "field 'flImgs'");
    target.flImgs = finder.castView(view, R.id.flImgs, "field 'flImgs'");
    view = finder.findRequiredView(source, R.id.image_close, "field 'imageClose'");
    target.imageClose = finder.castView(view, R.id.image_close, "field 'imageClose'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.layout_texture, "field 'layoutTexture'");
    target.layoutTexture = finder.castView(view, R.id.layout_texture, "field 'layoutTexture'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.view_number_picker, "field 'viewNumberPicker'");
    target.viewNumberPicker = finder.castView(view, R.id.view_number_picker, "field 'viewNumberPicker'");
    view = finder.findRequiredView(source, R.id.tvDes, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tvDes, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tvDesChoose, "field 'tvDesChoose'");
    target.tvDesChoose = finder.castView(view, R.id.tvDesChoose, "field 'tvDesChoose'");
    view = finder.findRequiredView(source, R.id.tvChooseOk, "field 'tvChooseOk'");
    target.tvChooseOk = finder.castView(view, R.id.tvChooseOk, "field 'tvChooseOk'");
  }

  /**
   * Only the holder's references are dropped, so it no longer keeps the view hierarchy reachable.
   * The views themselves and their listeners are left untouched.
   */
  @Override public void unbind(T target) {
    target.imageMain = null;
    target.image_main0 = null;
    target.image_top = null;
    target.flImgs = null;
    target.imageClose = null;
    target.textPrice = null;
    target.layoutTexture = null;
    target.layoutContent = null;
    target.stateLayout = null;
    target.viewNumberPicker = null;
    target.tvDes = null;
    target.tvDesChoose = null;
    target.tvChooseOk = null;
  }
}

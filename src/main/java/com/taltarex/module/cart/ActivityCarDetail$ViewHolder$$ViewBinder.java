/*
 * Binds the five views of ActivityCarDetail's ViewHolder to their layout ids. bind finds each id
 * in the source and stores the view in the holder, casting the three typed as custom widgets, and
 * unbind sets the same five fields back to null.
 */
package com.taltarex.module.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.BuyCommodDetailView;
import com.taltarex.widgets.CarPreView;
import com.taltarex.widgets.ViewShowCoupon;

public class ActivityCarDetail$ViewHolder$$ViewBinder<T extends ActivityCarDetail.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent, and the quoted field
    // name is used in that failure, so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.buy_detail, "field 'materialDetail'");
    target.materialDetail = finder.castView(view, R.id.buy_detail, "field 'materialDetail'");
    view = finder.findRequiredView(source, R.id.buy_pre, "field 'mCarPreView'");
    target.mCarPreView = finder.castView(view, R.id.buy_pre, "field 'mCarPreView'");
    view = finder.findRequiredView(source, R.id.viewCoupon_, "field 'mShowCoupon'");
    target.mShowCoupon = finder.castView(view, R.id.viewCoupon_, "field 'mShowCoupon'");
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'viewback'");
    target.viewback = view;
  }

  /**
   * Nulling the fields drops the holder's references to the views, so they must not be used
   * through the holder afterwards.
   */
  @Override public void unbind(T target) {
    target.viewStatue = null;
    target.materialDetail = null;
    target.mCarPreView = null;
    target.mShowCoupon = null;
    target.viewback = null;
  }
}

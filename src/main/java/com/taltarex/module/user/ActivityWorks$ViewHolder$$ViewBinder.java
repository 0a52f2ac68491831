/*
 * Fills the eight view fields of an ActivityWorks.ViewHolder from a layout and clears them again.
 * bind looks each view up by its id in the source through the finder, casting the TextView,
 * LazyViewPager and SateTransLayout fields to their declared types; unbind sets every one of those
 * fields back to null.
 */
package com.taltarex.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.LazyViewPager;
import com.taltarex.widgets.SateTransLayout;

public class ActivityWorks$ViewHolder$$ViewBinder<T extends ActivityWorks.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from source,
    // so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewSatue'");
    target.viewSatue = view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'viewBack'");
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = (TextView) finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.tv_normal, "field 'tvNormal'");
    target.tvNormal = (TextView) finder.castView(view, R.id.tv_normal, "field 'tvNormal'");
    view = finder.findRequiredView(source, R.id.tv_ZeroBuy, "field 'tvZeroBuy'");
    target.tvZeroBuy = (TextView) finder.castView(view, R.id.tv_ZeroBuy, "field 'tvZeroBuy'");
    view = finder.findRequiredView(source, R.id.viewSlide, "field 'viewSlide'");
    target.viewSlide = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (LazyViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'sateLayout'");
    target.sateLayout = (SateTransLayout) finder.castView(view, R.id.state_layout, "field 'sateLayout'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the holder outlive the views it pointed to without keeping them
    // alive.
    target.viewSatue = null;
    target.viewBack = null;
    target.tvAll = null;
    target.tvNormal = null;
    target.tvZeroBuy = null;
    target.viewSlide = null;
    target.mViewPager = null;
    target.sateLayout = null;
  }
}

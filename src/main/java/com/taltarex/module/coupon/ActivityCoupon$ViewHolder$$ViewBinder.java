/*
 * Fills an ActivityCoupon.ViewHolder from a source by resource id. bind looks up each required
 * view; the status bar placeholder, back button and slide indicator are stored as plain Views,
 * while the two tab labels and the pager are cast to TextView and ViewPager. unbind nulls all six
 * fields so the holder no longer keeps the views.
 */
package com.taltarex.module.coupon;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityCoupon$ViewHolder$$ViewBinder<T extends ActivityCoupon.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'mViewStatue'");
    target.mViewStatue = view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'backView'");
    target.backView = view;
    view = finder.findRequiredView(source, R.id.tv_Coupon, "field 'tvCoupon'");
    target.tvCoupon = (TextView) finder.castView(view, R.id.tv_Coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_Cut, "field 'tvCut'");
    target.tvCut = (TextView) finder.castView(view, R.id.tv_Cut, "field 'tvCut'");
    view = finder.findRequiredView(source, R.id.couponViewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.couponViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.viewSlide, "field 'viewSlide'");
    target.viewSlide = view;
  }

  @Override public void unbind(T target) {
    target.mViewStatue = null;
    target.backView = null;
    target.tvCoupon = null;
    target.tvCut = null;
    target.mViewPager = null;
    target.viewSlide = null;
  }
}

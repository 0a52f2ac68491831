/*
 * Binds the use-coupon screen's view holder. bind looks up each required view by id in the source
 * and stores it on the target, casting it where the field is a TextView or ViewPager. unbind
 * clears the same seven fields.
 */
package com.taltarex.module.coupon;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityUseCoupon$Viewholder$$ViewBinder<T extends ActivityUseCoupon.Viewholder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so a layout missing any of these ids makes the finder throw with the
   * quoted field description instead of leaving a field null. back, viewStatue and viewSlide are
   * stored as plain Views without a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_Statue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.tv_Statement, "field 'tvStatement'");
    target.tvStatement = finder.castView(view, R.id.tv_Statement, "field 'tvStatement'");
    view = finder.findRequiredView(source, R.id.tv_valid, "field 'tvValid'");
    target.tvValid = finder.castView(view, R.id.tv_valid, "field 'tvValid'");
    view = finder.findRequiredView(source, R.id.tv_unvalid, "field 'tvUnvalid'");
    target.tvUnvalid = finder.castView(view, R.id.tv_unvalid, "field 'tvUnvalid'");
    view = finder.findRequiredView(source, R.id.viewSlide, "field 'viewSlide'");
    target.viewSlide = view;
    view = finder.findRequiredView(source, R.id.couponViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.couponViewPager, "field 'mViewPager'");
  }

  /**
   * Nulls all seven references so the holder keeps no views once unbinding has run.
   */
  @Override public void unbind(T target) {
    target.viewStatue = null;
    target.back = null;
    target.tvStatement = null;
    target.tvValid = null;
    target.tvUnvalid = null;
    target.viewSlide = null;
    target.mViewPager = null;
  }
}

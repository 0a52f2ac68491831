/*
 * Binds the eight view fields of ActivityWorksWall.ViewHolder to views found by id under source,
 * and clears them again. bind looks each one up with findRequiredView, which throws an exception
 * naming the field when the id is absent. Fields typed as ViewPager, LinearLayout or TextView go
 * through castView, while plain View fields take the found view directly. unbind sets all eight
 * fields to null so the holder drops its view references.
 */
package com.taltarex.module.freeBuy;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityWorksWall$ViewHolder$$ViewBinder<T extends ActivityWorksWall.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'viewBack'");
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    // castView converts the found view to the field's declared type, and the description string
    // names the field in any error it raises.
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.linear_Horitain, "field 'linearHoritol'");
    target.linearHoritol = finder.castView(view, R.id.linear_Horitain, "field 'linearHoritol'");
    view = finder.findRequiredView(source, R.id.tv_New, "field 'tvNew'");
    target.tvNew = finder.castView(view, R.id.tv_New, "field 'tvNew'");
    view = finder.findRequiredView(source, R.id.tv_Hot, "field 'tvHot'");
    target.tvHot = finder.castView(view, R.id.tv_Hot, "field 'tvHot'");
    view = finder.findRequiredView(source, R.id.tv_fridens, "field 'tvFriends'");
    target.tvFriends = finder.castView(view, R.id.tv_fridens, "field 'tvFriends'");
    view = finder.findRequiredView(source, R.id.viewSlide, "field 'viewSlide'");
    target.viewSlide = view;
  }

  @Override
  public void unbind(T target) {
    target.viewLine = null;
    target.viewBack = null;
    target.mViewPager = null;
    target.linearHoritol = null;
    target.tvNew = null;
    target.tvHot = null;
    target.tvFriends = null;
    target.viewSlide = null;
  }
}

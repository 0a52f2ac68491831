/*
 * Looks up the four views of DiyHtmlFragment.ViewHolder by id in the given source and assigns them
 * to its fields; unbind sets them back to null. findRequiredView fails when an id is missing, and
 * the failure message names the field. castView converts the found view to the field's declared
 * type.
 */
package com.taltarex.module.diy;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class DiyHtmlFragment$ViewHolder$$ViewBinder<T extends DiyHtmlFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_photo, "field 'textPhoto'");
    target.textPhoto = finder.castView(view, R.id.text_photo, "field 'textPhoto'");
    view = finder.findRequiredView(source, R.id.text_Lettering, "field 'textLettering'");
    target.textLettering = finder.castView(view, R.id.text_Lettering, "field 'textLettering'");
    view = finder.findRequiredView(source, R.id.viewpager_, "field 'mViewPager_'");
    target.mViewPager_ = finder.castView(view, R.id.viewpager_, "field 'mViewPager_'");
    view = finder.findRequiredView(source, R.id.viewSilde, "field 'viewSlide'");
    // viewSlide is declared as a plain View, so it is assigned without a cast.
    target.viewSlide = view;
  }

  @Override
  public void unbind(T target) {
    target.textPhoto = null;
    target.textLettering = null;
    target.mViewPager_ = null;
    target.viewSlide = null;
  }
}

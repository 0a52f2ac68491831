/*
 * ButterKnife view binder for FragmentMain.ViewHolder. bind looks up the back, shop and share
 * images, the title scroll view and the pager by id in the source view, then casts each one into
 * the matching holder field. unbind clears the same five fields so the holder no longer references
 * those views.
 */
package com.taltarex.module.custom.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class FragmentMain$ViewHolder$$ViewBinder<T extends FragmentMain.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout; the quoted field names are used
   * in that error message and in the one raised when a cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.hscoll_view_title, "field 'hscollViewTitle'");
    target.hscollViewTitle = finder.castView(view, R.id.hscoll_view_title, "field 'hscollViewTitle'");
    view = finder.findRequiredView(source, R.id.image_shop, "field 'imageShop'");
    target.imageShop = finder.castView(view, R.id.image_shop, "field 'imageShop'");
    view = finder.findRequiredView(source, R.id.image_share, "field 'imageShare'");
    target.imageShare = finder.castView(view, R.id.image_share, "field 'imageShare'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.imageBack = null;
    target.hscollViewTitle = null;
    target.imageShop = null;
    target.imageShare = null;
    target.viewPager = null;
  }
}

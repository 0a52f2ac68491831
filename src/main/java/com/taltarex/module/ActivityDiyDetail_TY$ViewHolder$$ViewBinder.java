/*
 * Binds the nine view fields of ActivityDiyDetail_TY.ViewHolder to views in the inflated layout
 * through ButterKnife. bind finds each view by resource id and, where the field is not a plain
 * View, casts it to the field's type. unbind clears the same nine fields so the holder stops
 * referencing them.
 */
package com.taltarex.module;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityDiyDetail_TY$ViewHolder$$ViewBinder<T extends ActivityDiyDetail_TY.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so the layout must contain every id; the quoted text names the
   * field when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.startDiy, "field 'btn_OpenDiy'");
    target.btn_OpenDiy = finder.castView(view, R.id.startDiy, "field 'btn_OpenDiy'");
    view = finder.findRequiredView(source, R.id.custom_detail_viewpger, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.custom_detail_viewpger, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_slide, "field 'ivSlide'");
    target.ivSlide = finder.castView(view, R.id.iv_slide, "field 'ivSlide'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_assess, "field 'tvAssess'");
    target.tvAssess = finder.castView(view, R.id.tv_assess, "field 'tvAssess'");
    view = finder.findRequiredView(source, R.id.lienar_Slide, "field 'linearSlide'");
    target.linearSlide = finder.castView(view, R.id.lienar_Slide, "field 'linearSlide'");
    // viewStatue and backView are declared as View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'backView'");
    target.backView = view;
    view = finder.findRequiredView(source, R.id.tv_commod, "field 'tvCommod'");
    target.tvCommod = finder.castView(view, R.id.tv_commod, "field 'tvCommod'");
  }

  /**
   * Every field bound above is set back to null here.
   */
  @Override public void unbind(T target) {
    target.btn_OpenDiy = null;
    target.mViewPager = null;
    target.ivSlide = null;
    target.tvDetail = null;
    target.tvAssess = null;
    target.linearSlide = null;
    target.viewStatue = null;
    target.backView = null;
    target.tvCommod = null;
  }
}

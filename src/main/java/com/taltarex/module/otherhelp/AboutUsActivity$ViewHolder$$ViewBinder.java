/*
 * Connects each annotated field of AboutUsActivity.ViewHolder to its view in the inflated layout,
 * and clears those fields again on unbind. ButterKnife picks this class by its name when the
 * holder calls ButterKnife.bind, so bind must run before the activity reads any holder field.
 */
package com.taltarex.module.otherhelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class AboutUsActivity$ViewHolder$$ViewBinder<T extends AboutUsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, so a layout that lacks one of these ids fails
   * here and the quoted field name appears in the error. Fields declared as ImageView, TextView or
   * RelativeLayout go through castView, which checks the view's type against the field. Fields
   * declared as plain View are assigned directly, because any view fits them.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.return_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.return_back, "field 'ivBack'");
    view = (View) finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
    target.recommend = view;
    view = (View) finder.findRequiredView(source, R.id.statement, "field 'viewStatement'");
    target.viewStatement = view;
    view = (View) finder.findRequiredView(source, R.id.for_Us_Refueling, "field 'viewREfuel'");
    target.viewREfuel = view;
    view = (View) finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = (View) finder.findRequiredView(source, R.id.relative_Business, "field 'business'");
    target.business = view;
    view = (View) finder.findRequiredView(source, R.id.versioncode, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.versioncode, "field 'tvVersion'");
    view = (View) finder.findRequiredView(source, R.id.tv_Cache, "field 'tvCache'");
    target.tvCache = (TextView) finder.castView(view, R.id.tv_Cache, "field 'tvCache'");
    view = (View) finder.findRequiredView(source, R.id.tvFilsCache, "field 'tvFilsCache'");
    target.tvFilsCache = (TextView) finder.castView(view, R.id.tvFilsCache, "field 'tvFilsCache'");
    view = (View) finder.findRequiredView(source, R.id.relative_clearCache, "field 'relativeClearCache'");
    target.relativeClearCache = (RelativeLayout) finder.castView(view, R.id.relative_clearCache, "field 'relativeClearCache'");
    view = (View) finder.findRequiredView(source, R.id.relative_clear_files, "field 'relative_clear_files'");
    target.relative_clear_files = (RelativeLayout) finder.castView(view, R.id.relative_clear_files, "field 'relative_clear_files'");
  }

  /**
   * Sets to null every field that bind filled, so the holder no longer keeps views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.recommend = null;
    target.viewStatement = null;
    target.viewREfuel = null;
    target.viewStatue = null;
    target.business = null;
    target.tvVersion = null;
    target.tvCache = null;
    target.tvFilsCache = null;
    target.relativeClearCache = null;
    target.relative_clear_files = null;
  }
}

/*
 * Binds the seven title-bar and web views of ActivityTopic's helper by id from the given source,
 * and clears them again. bind looks each id up with findRequiredView, which fails when the id is
 * absent, then casts it to the field's type with castView. viewImmersed is declared as a plain
 * View, so it skips the cast. unbind nulls the same fields so the holder no longer references the
 * views.
 */
package com.taltarex.module.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.ScrollWebView;

public class ActivityTopic$ViewHelperTpoic$$ViewBinder<T extends ActivityTopic.ViewHelperTpoic> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names its target field, so a failed lookup or cast reports which
   * binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.return_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.webView_Topic, "field 'webTopic'");
    target.webTopic = finder.castView(view, R.id.webView_Topic, "field 'webTopic'");
    view = finder.findRequiredView(source, R.id.tv_Title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_Title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.relative_titleBar, "field 'mRelativeBar'");
    target.mRelativeBar = finder.castView(view, R.id.relative_titleBar, "field 'mRelativeBar'");
    view = finder.findRequiredView(source, R.id.relative_bg, "field 'relativeBg'");
    target.relativeBg = finder.castView(view, R.id.relative_bg, "field 'relativeBg'");
    view = finder.findRequiredView(source, R.id.viewImmersed, "field 'viewImmersed'");
    target.viewImmersed = view;
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivShare = null;
    target.webTopic = null;
    target.tvTitle = null;
    target.mRelativeBar = null;
    target.relativeBg = null;
    target.viewImmersed = null;
  }
}

/*
 * Connects the five annotated fields of ActivityAd.ViewHolder to their views when the holder calls
 * ButterKnife.bind, and clears them on unbind.
 */
package com.taltarex.module.otherhelp;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.SateTransLayout;

public class ActivityAd$ViewHolder$$ViewBinder<T extends ActivityAd.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing. The WebView,
   * SateTransLayout and TextView fields are type-checked through castView, while the two plain
   * View fields are assigned directly.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = (View) finder.findRequiredView(source, R.id.return_back, "field 'viewBack'");
    target.viewBack = view;
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webView, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.state_layout, "field 'sateLayout'");
    target.sateLayout = (SateTransLayout) finder.castView(view, R.id.state_layout, "field 'sateLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_Title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_Title, "field 'tvTitle'");
  }

  /**
   * Sets to null each field that bind assigned.
   */
  @Override public void unbind(T target) {
    target.viewStatue = null;
    target.viewBack = null;
    target.mWebView = null;
    target.sateLayout = null;
    target.tvTitle = null;
  }
}

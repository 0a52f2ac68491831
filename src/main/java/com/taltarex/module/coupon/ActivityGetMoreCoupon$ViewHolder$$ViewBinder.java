/*
 * Fills an ActivityGetMoreCoupon.ViewHolder from a source by resource id. bind looks up each
 * required view; the status bar placeholder and back button stay plain Views, while the web view,
 * state layout and title are cast to their widget types. unbind nulls all five fields so the
 * holder stops holding the views.
 */
package com.taltarex.module.coupon;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.SateTransLayout;

public class ActivityGetMoreCoupon$ViewHolder$$ViewBinder<T extends ActivityGetMoreCoupon.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'viewBack'");
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'sateLayout'");
    target.sateLayout = (SateTransLayout) finder.castView(view, R.id.state_layout, "field 'sateLayout'");
    view = finder.findRequiredView(source, R.id.tv_Title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_Title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.viewStatue = null;
    target.viewBack = null;
    target.mWebView = null;
    target.sateLayout = null;
    target.tvTitle = null;
  }
}

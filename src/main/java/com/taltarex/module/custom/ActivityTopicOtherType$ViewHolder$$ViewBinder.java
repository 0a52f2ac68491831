/*
 * Binds ActivityTopicOtherType's five views by id from the given source and nulls them on unbind.
 * findRequiredView fails if an id is missing. Only tvTitle and mWebView are cast with castView;
 * the back, share and status views stay plain Views because their fields are declared as View.
 */
package com.taltarex.module.custom;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityTopicOtherType$ViewHolder$$ViewBinder<T extends ActivityTopicOtherType.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'backView'");
    target.backView = view;
    view = finder.findRequiredView(source, R.id.tv_Title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_Title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'viewShare'");
    target.viewShare = view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
  }

  @Override public void unbind(T target) {
    target.backView = null;
    target.tvTitle = null;
    target.viewShare = null;
    target.mWebView = null;
    target.viewStatue = null;
  }
}

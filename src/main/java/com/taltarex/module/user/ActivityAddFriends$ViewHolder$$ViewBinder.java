/*
 * Looks up each view of the add-friends screen by id in source and stores it in the matching
 * ViewHolder field, and unbind clears those fields again. findRequiredView fails for an id that is
 * absent, naming the field in its message. castView converts the found view to the field's
 * declared type.
 */
package com.taltarex.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityAddFriends$ViewHolder$$ViewBinder<T extends com.taltarex.module.user.ActivityAddFriends.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // viewStatue and viewBack are plain View fields, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'viewBack'");
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.state_layout, "field 'statueLayout'");
    target.statueLayout = finder.castView(view, R.id.state_layout, "field 'statueLayout'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.relative_friends, "field 'relativeFriends'");
    target.relativeFriends = finder.castView(view, R.id.relative_friends, "field 'relativeFriends'");
    view = finder.findRequiredView(source, R.id.image_icon, "field 'roundView'");
    target.roundView = finder.castView(view, R.id.image_icon, "field 'roundView'");
    view = finder.findRequiredView(source, R.id.tv_UserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_UserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_Add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_Add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'tv_Title'");
    target.tv_Title = finder.castView(view, R.id.text_title, "field 'tv_Title'");
  }

  /**
   * Nulls every field set in bind so the holder stops referencing the views; a field added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.viewStatue = null;
    target.viewBack = null;
    target.statueLayout = null;
    target.mWebView = null;
    target.relativeFriends = null;
    target.roundView = null;
    target.tvUserName = null;
    target.tvAdd = null;
    target.tv_Title = null;
  }
}

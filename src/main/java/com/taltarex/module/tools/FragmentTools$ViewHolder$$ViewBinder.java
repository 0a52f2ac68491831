/*
 * Wires the five view fields of FragmentTools.ViewHolder to views found by id in a source, and
 * clears them again. bind looks up each id through the finder and casts it to the field's type.
 * unbind nulls the same five fields, so the two methods mirror each other and must change
 * together.
 */
package com.taltarex.module.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

// Generated code from Butter Knife. Do not modify!
public class FragmentTools$ViewHolder$$ViewBinder<T extends FragmentTools.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails at that lookup instead of
   * leaving a null field. The quoted description names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.layout_template, "field 'layoutTemplate'");
    target.layoutTemplate = finder.castView(view, R.id.layout_template, "field 'layoutTemplate'");
    view = finder.findRequiredView(source, R.id.layout_pretty, "field 'layoutPretty'");
    target.layoutPretty = finder.castView(view, R.id.layout_pretty, "field 'layoutPretty'");
    view = finder.findRequiredView(source, R.id.layout_camera, "field 'layoutCamera'");
    target.layoutCamera = finder.castView(view, R.id.layout_camera, "field 'layoutCamera'");
  }

  /**
   * After this the holder keeps no references to the views, and any later use of its fields needs
   * a fresh bind.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.layoutTitle = null;
    target.layoutTemplate = null;
    target.layoutPretty = null;
    target.layoutCamera = null;
  }
}

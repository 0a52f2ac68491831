/*
 * Connects each view field of an ActivityTemplate.ViewHolder to the view with the matching
 * resource id inside the given source, and clears those fields again on unbind. bind looks up each
 * id as a required view, so a missing id fails at bind time rather than leaving a null field, then
 * casts the view to the field's declared type. unbind nulls the same ten fields so the holder
 * stops referencing the views.
 */
package com.taltarex.module.tools.template;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityTemplate$ViewHolder$$ViewBinder<T extends ActivityTemplate.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds the view and then casts it,
    // and the quoted field name is used only to describe the field if the lookup or cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_mid, "field 'titleMid'");
    target.titleMid = finder.castView(view, R.id.title_mid, "field 'titleMid'");
    view = finder.findRequiredView(source, R.id.title_save, "field 'titleSave'");
    target.titleSave = finder.castView(view, R.id.title_save, "field 'titleSave'");
    view = finder.findRequiredView(source, R.id.recycler_theme, "field 'recyclerTheme'");
    target.recyclerTheme = finder.castView(view, R.id.recycler_theme, "field 'recyclerTheme'");
    view = finder.findRequiredView(source, R.id.image_theme, "field 'imageTheme'");
    target.imageTheme = finder.castView(view, R.id.image_theme, "field 'imageTheme'");
    view = finder.findRequiredView(source, R.id.recycler_detail, "field 'recyclerDetail'");
    target.recyclerDetail = finder.castView(view, R.id.recycler_detail, "field 'recyclerDetail'");
    view = finder.findRequiredView(source, R.id.layout_drawer, "field 'layoutDrawer'");
    target.layoutDrawer = finder.castView(view, R.id.layout_drawer, "field 'layoutDrawer'");
    view = finder.findRequiredView(source, R.id.layout_pizzle, "field 'layoutPizzle'");
    target.layoutPizzle = finder.castView(view, R.id.layout_pizzle, "field 'layoutPizzle'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.layout_menu, "field 'layoutMenu'");
    target.layoutMenu = finder.castView(view, R.id.layout_menu, "field 'layoutMenu'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind sets, so both methods must change together whenever a
    // bound view is added or removed.
    target.titleBack = null;
    target.titleMid = null;
    target.titleSave = null;
    target.recyclerTheme = null;
    target.imageTheme = null;
    target.recyclerDetail = null;
    target.layoutDrawer = null;
    target.layoutPizzle = null;
    target.stateLayout = null;
    target.layoutMenu = null;
  }
}

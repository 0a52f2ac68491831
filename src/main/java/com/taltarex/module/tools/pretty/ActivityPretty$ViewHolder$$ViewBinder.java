/*
 * Binds the nine ViewHolder fields of ActivityPretty. Each view is looked up by resource id in the
 * source that ButterKnife.bind passes in, then cast to the field's declared type. unbind sets the
 * same nine fields back to null.
 */
package com.taltarex.module.tools.pretty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.module.tools.pretty.edit_core.core.EditCanves;
import com.taltarex.module.tools.pretty.menus.MenuMain;
import com.taltarex.module.tools.pretty.menus.MenuTitle;
import com.taltarex.module.tools.pretty.utils.CustomInputView;
import com.taltarex.module.tools.pretty.utils.ImagePaintPanel;
import com.taltarex.tenqu.R;

public class ActivityPretty$ViewHolder$$ViewBinder<T extends ActivityPretty.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView and castView fail with an exception that includes the quoted field
   * description if an id is missing from the layout or the view has another type. So a layout
   * change that drops or retypes one of these views fails when the holder is created.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
    target.inputView = (CustomInputView) finder.castView(view, R.id.input_view, "field 'inputView'");
    view = (View) finder.findRequiredView(source, R.id.view_canves, "field 'viewCanves'");
    target.viewCanves = (EditCanves) finder.castView(view, R.id.view_canves, "field 'viewCanves'");
    // The layout_state id fills the field named layoutContainer. The field names are taken from
    // the holder, not from the ids.
    view = (View) finder.findRequiredView(source, R.id.layout_state, "field 'layoutContainer'");
    target.layoutContainer = (FrameLayout) finder.castView(view, R.id.layout_state, "field 'layoutContainer'");
    view = (View) finder.findRequiredView(source, R.id.menu_title, "field 'menuTitle'");
    target.menuTitle = (MenuTitle) finder.castView(view, R.id.menu_title, "field 'menuTitle'");
    view = (View) finder.findRequiredView(source, R.id.view_draw_title, "field 'viewDrawTitle'");
    target.viewDrawTitle = (BaseDrawView) finder.castView(view, R.id.view_draw_title, "field 'viewDrawTitle'");
    view = (View) finder.findRequiredView(source, R.id.menu_main, "field 'menuMain'");
    target.menuMain = (MenuMain) finder.castView(view, R.id.menu_main, "field 'menuMain'");
    view = (View) finder.findRequiredView(source, R.id.menu_draw_content, "field 'menuDrawContent'");
    target.menuDrawContent = (FrameLayout) finder.castView(view, R.id.menu_draw_content, "field 'menuDrawContent'");
    view = (View) finder.findRequiredView(source, R.id.view_draw_menu, "field 'viewDrawMenu'");
    target.viewDrawMenu = (BaseDrawView) finder.castView(view, R.id.view_draw_menu, "field 'viewDrawMenu'");
    view = (View) finder.findRequiredView(source, R.id.view_touch, "field 'viewTouch'");
    target.viewTouch = (ImagePaintPanel) finder.castView(view, R.id.view_touch, "field 'viewTouch'");
  }

  /**
   * Clearing the references lets the holder stop pointing at views it no longer needs.
   */
  @Override public void unbind(T target) {
    target.inputView = null;
    target.viewCanves = null;
    target.layoutContainer = null;
    target.menuTitle = null;
    target.viewDrawTitle = null;
    target.menuMain = null;
    target.menuDrawContent = null;
    target.viewDrawMenu = null;
    target.viewTouch = null;
  }
}

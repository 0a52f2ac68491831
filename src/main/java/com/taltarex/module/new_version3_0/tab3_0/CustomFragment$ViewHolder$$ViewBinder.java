/*
 * Fills the five view fields of CustomFragment.ViewHolder from a root view, and clears them again.
 * bind looks up each id with findRequiredView, which throws with the quoted field description if
 * the layout lacks that id, then castView converts the view to the field's declared type. unbind
 * sets all five fields to null so the holder stops referring to the views. ButterKnife.bind in the
 * ViewHolder constructor is what leads to bind.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomModleTitleLayout;
import com.taltarex.widgets.SelectModleView;

public class CustomFragment$ViewHolder$$ViewBinder<T extends CustomFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is text used only in the error message when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
    view = finder.findRequiredView(source, R.id.draw_modle_view, "field 'drawModleView'");
    target.drawModleView = finder.castView(view, R.id.draw_modle_view, "field 'drawModleView'");
    view = finder.findRequiredView(source, R.id.rv_iphoen_list, "field 'rvIphoenList'");
    target.rvIphoenList = finder.castView(view, R.id.rv_iphoen_list, "field 'rvIphoenList'");
  }

  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.layoutTitle = null;
    target.layoutTab = null;
    target.drawModleView = null;
    target.rvIphoenList = null;
  }
}

/*
 * Butter Knife binder that fills the six view fields of ActivityComment.ViewHolder. bind looks up
 * each id in source through the finder and casts the view to the field's type. unbind sets the
 * same fields back to null. The holder's views can be read only after bind has run.
 */
package com.taltarex.module.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.SateTransLayout;

public class ActivityComment$ViewHolder$$ViewBinder<T extends ActivityComment.ViewHolder> implements ButterKnife.ViewBinder<T> {
   /**
    * findRequiredView fails with the given field description when the id is absent from the
    * layout, so a missing view is reported at bind time.
    */
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
     View view;
     view = finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
     target.textTitleBack = finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
     view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
     target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
     view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
     target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
     view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
     target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
     view = finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
     target.textSubmit = finder.castView(view, R.id.text_submit, "field 'textSubmit'");
     view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
     target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
   }

   /**
    * Clearing every field lets the bound views be collected once the holder lets go of them.
    */
   @Override public void unbind(T target) {
     target.textTitleBack = null;
     target.textTitle = null;
     target.layoutTitle = null;
     target.recyclerView = null;
     target.textSubmit = null;
     target.stateLayout = null;
   }
 }

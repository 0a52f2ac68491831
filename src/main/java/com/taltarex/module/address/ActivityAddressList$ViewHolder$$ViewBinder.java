/*
 * Connects each annotated field of ActivityAddressList.ViewHolder to its view in the activity
 * layout, and clears the fields again on unbind. bind looks up every id with findRequiredView, so
 * each of these views must be present, then casts it to the field's type with castView. Both calls
 * receive a description of the field, which lets ButterKnife name the field when a view is missing
 * or has the wrong type. unbind sets all seven fields back to null so the holder no longer holds
 * the views.
 */
package com.taltarex.module.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.SateTransLayout;

public class ActivityAddressList$ViewHolder$$ViewBinder<T extends ActivityAddressList.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public ActivityAddressList$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each pair reuses the one local view variable: find the view by id, then cast it into the
        // target's field.
        View view = (View) finder.findRequiredView(source, R.id.text_title_back, "field \'textTitleBack\'");
        target.textTitleBack = (ImageView) finder.castView(view, R.id.text_title_back, "field \'textTitleBack\'");
        view = (View) finder.findRequiredView(source, R.id.text_title, "field \'textTitle\'");
        target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field \'textTitle\'");
        view = (View) finder.findRequiredView(source, R.id.layout_title, "field \'layoutTitle\'");
        target.layoutTitle = (RelativeLayout) finder.castView(view, R.id.layout_title, "field \'layoutTitle\'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field \'recyclerView\'");
        view = (View) finder.findRequiredView(source, R.id.text_add_address, "field \'textAddAddress\'");
        target.textAddAddress = (TextView) finder.castView(view, R.id.text_add_address, "field \'textAddAddress\'");
        view = (View) finder.findRequiredView(source, R.id.layout_state, "field \'layoutState\'");
        target.layoutState = (SateTransLayout) finder.castView(view, R.id.layout_state, "field \'layoutState\'");
        // viewStatue is declared as a plain View, so the found view is assigned directly with no
        // castView step.
        view = (View) finder.findRequiredView(source, R.id.viewStatue, "field \'viewStatue\'");
        target.viewStatue = view;
    }

    @Override
    public void unbind(T target) {
        target.textTitleBack = null;
        target.textTitle = null;
        target.layoutTitle = null;
        target.recyclerView = null;
        target.textAddAddress = null;
        target.layoutState = null;
        target.viewStatue = null;
    }
}

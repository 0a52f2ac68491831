/*
 * Fills and clears the six view fields of ActivityProductList.ViewHolder for ButterKnife. bind
 * looks up each id in the source through the finder and casts the view to the field's type. unbind
 * nulls the same fields so the holder no longer holds the views.
 */
package com.taltarex.module.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

public class ActivityProductList$ViewHolder$$ViewBinder<T extends ActivityProductList.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is missing from the
        // source, so binding stops at the first absent view.
        view = finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
        target.textTitleBack = finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.text_title_del, "field 'textTitleDel'");
        target.textTitleDel = finder.castView(view, R.id.text_title_del, "field 'textTitleDel'");
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
        // viewStatue is declared as a plain View, so it is assigned without castView.
        target.viewStatue = view;
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here; a field added to bind must also be cleared here.
        target.textTitleBack = null;
        target.textTitle = null;
        target.textTitleDel = null;
        target.layoutTitle = null;
        target.recyclerView = null;
        target.viewStatue = null;
    }
}

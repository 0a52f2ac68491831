/*
 * Binds each of the ten view fields of FragmentCart.ViewHolder to the view with its layout id, and
 * clears them again. bind looks up every view in the source and casts it to the field's declared
 * type. unbind sets the same ten fields back to null, so the holder no longer keeps those views.
 */
package com.taltarex.module.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.CustomHoverImage;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

/**
 * T is bounded by FragmentCart.ViewHolder so that the package-private fields of that holder can be
 * assigned directly.
 */
public class FragmentCart$ViewHolder$$ViewBinder<T extends FragmentCart.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call passes a description quoting the field name, which ButterKnife
     * uses in its error when the id is not found in the source. castView then narrows the View to
     * the field's type, such as TextView or SateTransLayout.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.text_edit_all, "field 'textEditAll'");
        target.textEditAll = finder.castView(view, R.id.text_edit_all, "field 'textEditAll'");
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'layoutState'");
        target.layoutState = finder.castView(view, R.id.state_layout, "field 'layoutState'");
        view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
        target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
        view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.text_price_inf, "field 'textPriceInf'");
        target.textPriceInf = finder.castView(view, R.id.text_price_inf, "field 'textPriceInf'");
        view = finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
        target.textSubmit = finder.castView(view, R.id.text_submit, "field 'textSubmit'");
        view = finder.findRequiredView(source, R.id.image_hover, "field 'imageHover'");
        target.imageHover = finder.castView(view, R.id.image_hover, "field 'imageHover'");
    }

    /**
     * Clears exactly the fields that bind set, so after this call the holder holds no views.
     */
    @Override public void unbind(T target) {
        target.textTitle = null;
        target.textEditAll = null;
        target.layoutTitle = null;
        target.recyclerView = null;
        target.layoutState = null;
        target.layoutRefresh = null;
        target.checkBox = null;
        target.textPriceInf = null;
        target.textSubmit = null;
        target.imageHover = null;
    }
}
